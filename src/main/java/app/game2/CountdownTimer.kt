package app.game2

import app.game.GameResult
import app.memory.ui.reportResult
import app.memory.ui.getTimerSeconds
import app.memory.ui.isTimerDone
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CountdownTimer(
    private val onTimeout: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val remaining: MutableState<Int>,
    private val finished: MutableState<Boolean>,
    private val timedOut: MutableState<Boolean>,
    private val attempts: MutableState<Int>,
    private val onResult: (GameResult) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        // This ticks once per second until remaining reaches zero or finished is set. For example,
        // remaining 5 ends after about five seconds.
        while (getTimerSeconds(remaining) > 0 && !isTimerDone(finished)) {
            delay(1000)
            remaining.value = getTimerSeconds(remaining) - 1
            // The timeout fires only on the tick that reaches zero, and only if the game did not
            // finish during that delay.
            if (remaining.value == 0 && !isTimerDone(finished)) {
                timedOut.value = true
                onTimeout(attempts.value, true) { count -> reportResult(onResult, finished, if (count >= 3) GameResult.PASSED else GameResult.FAILED) }
            }
        }
    }
}
