/*
 * Cancels the view model's grace-period and penalty-sound jobs, then reports a rage quit with the
 * application context.
 */
package app.alarm.ui

import com.valbeno.alarm.GameRunnerActivity

class GameEngineInitCoroutine(val activity: GameRunnerActivity) {
    suspend fun invoke() {
        val viewModel = activity.viewModel
        val applicationContext = activity.applicationContext

        viewModel.cancelGracePeriodJob()
        viewModel.cancelPenaltySoundJob()
        viewModel.onRageQuit(applicationContext)
    }
}
