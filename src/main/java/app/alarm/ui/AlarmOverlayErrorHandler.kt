package app.alarm.ui

import com.valbeno.alarm.AlarmOverlayActivity

class AlarmOverlayErrorHandler(
    private val extendedActivity: AlarmOverlayActivity,
    private val initialKindMarker: Int,
) : (String) -> Unit {
    /**
     * Clears the loading and network-wait flags and cancels the grace timer. errorMessage is not
     * read.
     */
    override operator fun invoke(errorMessage: String) {
        extendedActivity.loading.value = false
        extendedActivity.waitingForNetwork = false
        extendedActivity.cancelGraceTimer()
    }
}
