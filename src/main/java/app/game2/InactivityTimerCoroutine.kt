/*
 * Starts a Checkout Barrier timeout job on the view model. This happens only when a session is
 * live, its rage quit is unhandled and the alarm session has not ended. Any earlier penaltyJob is
 * cancelled first, so a repeat call replaces that job instead of adding another.
 */
package app.game2

import android.content.Context
import android.util.Log
import app.game.GameRunnerViewModel
import app.alarm.ui.AlarmSession
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class InactivityTimerCoroutine(
    private val runner: GameRunnerViewModel,
    private val context: Context,
) : Function2<CoroutineScope, Continuation<Unit>?, Unit> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>?) {
        // This proceeds only when the current sessionId is not blank and the rage quit
        // has not been handled yet.
        if (!runner.stateFlow.value.sessionId.isBlank()) {
            if (!runner.rageQuitHandled) {
                // A third guard: once AlarmSession.ended is set, no timer is started at all.
                if (!AlarmSession.ended) {
                    Log.d("GameRunner", "Starting 30-second inactivity timer on Checkout Barrier...")
                    runner.penaltyJob?.cancel()
                    runner.penaltyJob = runner.viewModelScope.launch(
                        block = { app.game.CheckoutBarrierTimeout(runner, context).run() }
                    )
                }
            }
        }
    }
}
