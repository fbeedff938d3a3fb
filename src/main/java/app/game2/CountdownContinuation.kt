/*
 * Ticks secondsLeft down once a second; at zero it sets timeUp and gameOver, waits one more
 * second, then reports FAILED once, guarded by resultSent.
 */
package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay

internal class CountdownContinuation(
    private val secondsLeft: MutableState<Int>,
    private val timeUp: MutableState<Boolean>,
    private val gameOver: MutableState<Boolean>,
    private val onResult: (GameResult) -> Unit,
    private val resultSent: MutableState<Boolean>,
) {
    suspend fun run() {
        // A countdown that has already run out does nothing.
        if (secondsLeft.value <= 0) return
        while (true) {
            delay(1000L)
            secondsLeft.value--
            if (secondsLeft.value == 0) {
                timeUp.value = true
                gameOver.value = true
                delay(1000L)
                if (!resultSent.value) {
                    resultSent.value = true
                    onResult(GameResult.FAILED)
                }
            }
            // Starting at 2, the ticks give 1 and then 0, FAILED is sent, and the loop stops.
            if (secondsLeft.value <= 0) break
        }
    }
}
