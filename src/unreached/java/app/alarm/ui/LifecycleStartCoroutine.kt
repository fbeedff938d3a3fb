/*
 * Runs OverlayStateCollector each time the activity reaches STARTED. repeatOnLifecycle cancels it
 * on stop and returns once the lifecycle is destroyed.
 */
package app.alarm.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valbeno.alarm.AlarmOverlayActivity

class LifecycleStartCoroutine(
    private val activity: AlarmOverlayActivity
) {
    suspend fun run() {
        val collector = OverlayStateCollector(activity)
        val lifecycle = activity.lifecycle
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collector.run()
        }
    }
}
