package app.memory.ui

import androidx.compose.runtime.MutableState
import app.game.GameResult

// The names under which the Copycat pieces of app.game2 (TimerLoop, CountdownTimer,
// AttemptResultHandler, GameStartAction, GameStartCallback) call the helpers of CopycatScreen's companion.

internal fun generateChallenge(): String = CopycatScreen.generateRandomCode()

internal fun reportResult(onGameFinished: (GameResult) -> Unit, showResult: MutableState<Boolean>, result: GameResult) =
    CopycatScreen.invokeOnce(onGameFinished, showResult, result)

internal fun getLongValue(slotMillisLeft: MutableState<Long>): Long = CopycatScreen.getSlotTimeRemaining(slotMillisLeft)

internal fun isPaused(isProcessing: MutableState<Boolean>): Boolean = CopycatScreen.getIsProcessing(isProcessing)

internal fun isTimerDone(showResult: MutableState<Boolean>): Boolean = CopycatScreen.getShowResult(showResult)

internal fun getTimerSeconds(totalSecondsLeft: MutableState<Int>): Int = CopycatScreen.getTimeRemaining(totalSecondsLeft)

internal fun submitGuess(
    onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
    showResult: MutableState<Boolean>,
    isProcessing: MutableState<Boolean>,
    currentString: MutableState<Int>,
    correctCount: MutableState<Int>,
    onGameFinished: (GameResult) -> Unit,
    targetString: MutableState<String>,
    userInput: MutableState<String>,
    slotMillisLeft: MutableState<Long>,
    correct: Boolean,
) = CopycatScreen.submitGuess(
    onSubmitResult, showResult, isProcessing, currentString, correctCount, onGameFinished, targetString, userInput, slotMillisLeft, correct
)

internal fun checkAndSubmit(
    showResult: MutableState<Boolean>,
    isProcessing: MutableState<Boolean>,
    userInput: MutableState<String>,
    targetString: MutableState<String>,
    onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
    currentString: MutableState<Int>,
    correctCount: MutableState<Int>,
    onGameFinished: (GameResult) -> Unit,
    slotMillisLeft: MutableState<Long>,
) = CopycatScreen.checkAndSubmit(
    showResult, isProcessing, userInput, targetString, onSubmitResult, currentString, correctCount, onGameFinished, slotMillisLeft
)
