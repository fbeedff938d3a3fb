/*
 * Reports PASSED after a half-second pause when all three pairs are matched and time remains;
 * resultReported is read after the pause, so a report set during the pause suppresses this one.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay

internal class CheckPassedContinuation(
    private val matchedPairs: Int,
    private val secondsLeft: MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val resultReported: MutableState<Boolean>,
) {
    suspend fun run() {
        // Any matchedPairs other than 3 never reports.
        if (matchedPairs != 3) return
        // At zero seconds left, nothing is reported.
        if (secondsLeft.value > 0) {
            delay(500L)
            // resultReported makes PASSED report at most once.
            if (!resultReported.value) {
                resultReported.value = true
                onResult(GameResult.PASSED)
            }
        }
    }
}
