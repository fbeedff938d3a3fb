/*
 * Wraps the shared checkAndSubmit call as a no-argument function, so it can be handed to a click
 * handler as it is. The nine states and callbacks are held as fields and forwarded on each call.
 */
package app.game2

import app.game.GameResult
import androidx.compose.runtime.MutableState
import app.memory.ui.CopycatScreen.Companion.checkAndSubmit

internal class SubmitGuessOnClick(
    private val showResult: MutableState<Boolean>,
    private val isProcessing: MutableState<Boolean>,
    private val userInput: MutableState<String>,
    private val targetString: MutableState<String>,
    private val onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val currentString: MutableState<Int>,
    private val correctCount: MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val slotMillisLeft: MutableState<Long>,
) : Function0<Unit> {
    /**
     * This is the no-argument form of SubmitGuessOnDone. Both pass the same nine states and
     * callbacks to checkAndSubmit unchanged.
     */
    override fun invoke() {
        // The states are read through their fields at call time, so changes made after
        // construction are seen here.
        checkAndSubmit(showResult, isProcessing, userInput, targetString, onSubmitResult, currentString, correctCount, onResult, slotMillisLeft)
    }
}
