/*
 * Counts secondsLeft down once per second while it is positive. When it reaches zero, the
 * countdown waits one more second, and if there were fewer than three attempts it reports the tick
 * and a failure.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay

class TickPassCountdown(
    private val onTick: (Int, Boolean, Boolean, Any?) -> Unit,
    private val secondsLeft: MutableState<Int>,
    private val attempts: MutableState<Int>,
    private val onFailed: (GameResult) -> Unit,
    private val failedNotified: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        while (secondsLeft.value > 0) {
            delay(1000)
            secondsLeft.value--
            if (secondsLeft.value == 0) {
                delay(1000)
                if (attempts.value < 3) {
                    onTick(attempts.value, false, true, null)
                    // The failedNotified flag guards onFailed, so repeated expiries fire it at
                    // most once.
                    if (!failedNotified.value) {
                        failedNotified.value = true
                        onFailed(GameResult.FAILED)
                    }
                }
            }
        }
    }
}
