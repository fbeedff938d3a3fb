package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay
import navigation.GameResultHandler

suspend fun gameTimerCoroutine(
    gameTimeMillis: (Int, Boolean, Boolean, Any?) -> Unit,
    timeLeftMillisState: MutableState<Int>,
    gameOverState: MutableState<Int>,
    onTimeUpCallback: GameResultHandler,
    timeUpState: MutableState<Boolean>
) {
    while (timeLeftMillisState.value > 0) {
        delay(1000)
        timeLeftMillisState.value -= 1
        // At zero, wait one more second before reporting.
        if (timeLeftMillisState.value == 0) {
            delay(1000)
            // Timeout is reported only while the game-over value is below 3.
            if (gameOverState.value < 3) {
                gameTimeMillis.invoke(gameOverState.value, false, true, null)
                // The flag makes the failure callback fire at most once.
                if (!timeUpState.value) {
                    timeUpState.value = true
                    onTimeUpCallback.invoke(GameResult.FAILED)
                }
            }
        }
    }
}
