package app.game2

import app.game.GameResult
import androidx.compose.runtime.MutableState
import app.memory.ui.CopycatScreen.Companion.checkAndSubmit

internal class SubmitGuessOnDone(
    private val showResult: MutableState<Boolean>,
    private val isProcessing: MutableState<Boolean>,
    private val userInput: MutableState<String>,
    private val targetString: MutableState<String>,
    private val onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val currentString: MutableState<Int>,
    private val correctCount: MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val slotMillisLeft: MutableState<Long>,
) : Function1<Any?, Unit> {
    /**
     * The argument is ignored. This makes the same checkAndSubmit call as SubmitGuessOnClick, for
     * callers that expect a one-argument function.
     */
    override fun invoke(scope: Any?) {
        checkAndSubmit(showResult, isProcessing, userInput, targetString, onSubmitResult, currentString, correctCount, onResult, slotMillisLeft)
    }
}
