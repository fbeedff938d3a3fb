package app.game2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.game.GameRunnerViewModel
import app.game.startGameSession
import app.game.GameState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class StartSessionContinuation(
    private val viewModel: GameRunnerViewModel,
    private val alarmId: String,
) {
    /**
     * Repeat taps do nothing: sessionStarted is set before launching, so a second tap that
     * arrives before the coroutine runs is also ignored.
     */
    operator fun invoke(scope: CoroutineScope) {
        if (viewModel.sessionStarted) return
        viewModel.sessionStarted = true
        Log.d("GameRunner", "Start Task tapped - creating session in GameRunnerViewModel for alarm: $alarmId")
        // LOADING and the alarm id are published before the start work begins.
        viewModel.stateFlow.update { it.copy(state = GameState.LOADING, alarmId = alarmId) }
        // Runs in viewModelScope, so the work is tied to the view model's lifetime, not the
        // caller's scope.
        viewModel.viewModelScope.launch {
            startGameSession(viewModel, viewModel.supabaseApi, viewModel.supabaseClientManager.supabaseClient, alarmId)
        }
    }
}
