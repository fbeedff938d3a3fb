package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay
import navigation.GameResultHandler

suspend fun countdownCoroutine(
    timeLeftMillisState: MutableState<Int>,
    onTimeUpCallback: GameResultHandler,
    timeUpState: MutableState<Boolean>
) {
    // The value drops by 1 per 1000 ms delay, so it counts whole seconds.
    while (timeLeftMillisState.value > 0) {
        delay(1000)
        timeLeftMillisState.value -= 1
        if (timeLeftMillisState.value == 0) {
            delay(500)
            // The flag makes the failure callback fire only once.
            if (!timeUpState.value) {
                timeUpState.value = true
                onTimeUpCallback.invoke(GameResult.FAILED)
            }
        }
    }
}
