/*
 * Resets the overlay after an error by clearing its loading flag and network wait and cancelling
 * the grace timer.
 */
package app.alarm.ui

import com.valbeno.alarm.AlarmOverlayActivity

class AlarmOverlayErrorHandler(
    private val activity: AlarmOverlayActivity,
    private val kind: Int,
) : (String) -> Unit {
    override operator fun invoke(errorMessage: String) {
        activity.loading.value = false
        activity.waitingForNetwork = false
        activity.cancelGraceTimer()
    }
}
