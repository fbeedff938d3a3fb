/*
 * Publishes a five-second countdown into cooldownSeconds, showing 5 down to 1 one second apart and
 * then 0. Cancelling the job stops the count partway.
 */
package ads

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun runCooldownCountdown(viewModel: AdsViewModel) {
    var seconds = 5
    while (seconds > 0) {
        viewModel.mutableState.update { state ->
            state.copy(cooldownSeconds = seconds)
        }
        delay(1_000L)
        seconds--
    }
    viewModel.mutableState.update { state ->
        state.copy(cooldownSeconds = 0)
    }
}
