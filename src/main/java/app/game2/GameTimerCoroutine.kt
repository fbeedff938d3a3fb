/*
 * Runs the same per-second countdown as a game timer. At zero it waits a second and, if the streak
 * is still below 3, sends a timeout streak update and reports FAILED once.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay
import navigation.GameResultHandler

suspend fun gameTimerCoroutine(
    onStreakUpdate: (Int, Boolean, Boolean, Any?) -> Unit,
    secondsLeft: MutableState<Int>,
    streak: MutableState<Int>,
    onResult: GameResultHandler,
    resultReported: MutableState<Boolean>
) {
    while (secondsLeft.value > 0) {
        delay(1000)
        secondsLeft.value -= 1
        if (secondsLeft.value == 0) {
            delay(1000)
            // Timeout is reported only while the right-answer streak is below 3.
            if (streak.value < 3) {
                // This update is sent even if a result was already reported; only the FAILED call
                // below is guarded by the flag.
                onStreakUpdate.invoke(streak.value, false, true, null)
                if (!resultReported.value) {
                    resultReported.value = true
                    onResult.invoke(GameResult.FAILED)
                }
            }
        }
    }
}
