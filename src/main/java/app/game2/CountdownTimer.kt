/*
 * Counts a whole-game budget down in one-second steps. If it reaches zero before any result is
 * shown, it marks processing and submits the current correct count as a final attempt. The
 * completion handed to onSubmitResult turns that count into PASSED at three or more and FAILED
 * otherwise, reported through invokeOnce with showResult.
 */
package app.game2

import app.game.GameResult
import app.memory.ui.CopycatScreen.Companion.invokeOnce
import app.memory.ui.CopycatScreen.Companion.getTimeRemaining
import app.memory.ui.CopycatScreen.Companion.getShowResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CountdownTimer(
    private val onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val totalSecondsLeft: MutableState<Int>,
    private val showResult: MutableState<Boolean>,
    private val isProcessing: MutableState<Boolean>,
    private val correctCount: MutableState<Int>,
    private val onResult: (GameResult) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        // This ticks once per second until totalSecondsLeft reaches zero or showResult is set. For example,
        // totalSecondsLeft 5 ends after about five seconds.
        while (getTimeRemaining(totalSecondsLeft) > 0 && !getShowResult(showResult)) {
            delay(1000)
            totalSecondsLeft.value = getTimeRemaining(totalSecondsLeft) - 1
            // Checking showResult again after the delay keeps a result that appeared during the
            // sleep from being submitted a second time.
            if (totalSecondsLeft.value == 0 && !getShowResult(showResult)) {
                isProcessing.value = true
                onSubmitResult(correctCount.value, true) { count -> invokeOnce(onResult, showResult, if (count >= 3) GameResult.PASSED else GameResult.FAILED) }
            }
        }
    }
}
