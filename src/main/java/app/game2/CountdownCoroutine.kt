/*
 * Ticks a shared seconds state down once per second and, half a second after it reaches zero,
 * reports a failed game result.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay
import navigation.GameResultHandler

suspend fun countdownCoroutine(
    secondsLeft: MutableState<Int>,
    onResult: GameResultHandler,
    resultReported: MutableState<Boolean>
) {
    while (secondsLeft.value > 0) {
        delay(1000)
        secondsLeft.value -= 1
        if (secondsLeft.value == 0) {
            delay(500)
            // The shared flag stops a second FAILED report if another path has already reported a
            // result.
            if (!resultReported.value) {
                resultReported.value = true
                onResult.invoke(GameResult.FAILED)
            }
        }
    }
}
