/*
 * Runs one ten-second answer slot in 100 ms steps and pauses the countdown while a submission is
 * processing. When the slot runs out with no result shown and nothing processing, it submits the
 * current guess with the flag false.
 */
package app.game2

import app.game.GameResult
import app.memory.ui.CopycatScreen.Companion.getSlotTimeRemaining
import app.memory.ui.CopycatScreen.Companion.getIsProcessing
import app.memory.ui.CopycatScreen.Companion.getShowResult
import app.memory.ui.CopycatScreen.Companion.submitGuess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TimerLoop(
    private val slotMillisLeft: androidx.compose.runtime.MutableState<Long>,
    private val showResult: androidx.compose.runtime.MutableState<Boolean>,
    private val isProcessing: androidx.compose.runtime.MutableState<Boolean>,
    private val onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val currentString: androidx.compose.runtime.MutableState<Int>,
    private val correctCount: androidx.compose.runtime.MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val targetString: androidx.compose.runtime.MutableState<String>,
    private val userInput: androidx.compose.runtime.MutableState<String>
) {
    suspend fun run(scope: CoroutineScope) {
        // Each run resets the slot to 10000 ms, so 100 unpaused ticks use it up.
        slotMillisLeft.value = 10000L
        while (getSlotTimeRemaining(slotMillisLeft) > 0 && !getShowResult(showResult)) {
            delay(100)
            // While isProcessing is true the ticks still go by, but no time is taken off.
            if (!getIsProcessing(isProcessing)) {
                slotMillisLeft.value = getSlotTimeRemaining(slotMillisLeft) - 100
            }
        }
        // The check is repeated after the loop because the loop also ends when a result is shown.
        // That way a result already shown or a submission in progress is not submitted again.
        if (slotMillisLeft.value <= 0 && !getShowResult(showResult) && !getIsProcessing(isProcessing)) {
            submitGuess(onSubmitResult, showResult, isProcessing, currentString, correctCount, onResult, targetString, userInput, slotMillisLeft, false)
        }
    }
}
