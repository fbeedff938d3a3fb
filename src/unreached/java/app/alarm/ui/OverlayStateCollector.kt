/*
 * Forwards each state emitted by the activity's view-model uiState flow to the activity method
 * that draws it, choosing the method by the state's type. Loading states change nothing on screen.
 * The work happens inside run, which has to be called from a coroutine.
 */
package app.alarm.ui

import com.valbeno.alarm.AlarmOverlayActivity

class OverlayStateCollector(
    private val activity: AlarmOverlayActivity
) {
    /**
     * Returns Nothing, so this never completes normally; it ends only by cancellation or an
     * exception.
     */
    suspend fun run(): Nothing {
        // The Pass and Fail screens also get activity.eventId, which is read again for each
        // emitted state rather than captured once.
        activity.viewModel.uiState.collect { state ->
            when (state) {
                is AlarmOverlayActivity.OverlayState.Loading ->
                    Unit

                is AlarmOverlayActivity.OverlayState.OverlayLimitExceeded -> activity.showOverlayLimitWarning(
                    state
                )

                is AlarmOverlayActivity.OverlayState.Pass -> activity.showPassScreen(
                    state,
                    activity.eventId
                )

                is AlarmOverlayActivity.OverlayState.Fail -> activity.showFailScreen(
                    state,
                    activity.eventId
                )

                is AlarmOverlayActivity.OverlayState.Error -> activity.showErrorBanner(
                    state.message
                )
            }
        }
    }
}
