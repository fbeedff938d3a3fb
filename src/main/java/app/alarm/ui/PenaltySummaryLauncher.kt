/*
 * Opens the penalty summary screen in a fresh task and closes the overlay's task. It prefers the
 * event id and escape count saved in shared preferences over the values passed in.
 */
package app.alarm.ui

import android.content.Context
import android.content.Intent
import com.valbeno.alarm.AlarmOverlayActivity
import com.valbeno.alarm.PenaltySummaryActivity
import kotlin.jvm.internal.Ref

class PenaltySummaryLauncher(
    private val activity: AlarmOverlayActivity,
    private val eventId: String,
    private val escapeCount: Ref.IntRef
) {
    suspend fun run() {
        val prefs = activity.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE)
        // The constructor's eventId and escapeCount are only fallbacks, used when the pending keys
        // written by RageQuitLogCoroutine are absent.
        val pendingEventId = prefs.getString("pending_penalty_event_id", eventId)
        val pendingEscapeCount = prefs.getInt("pending_penalty_escape_count", escapeCount.element)

        val intent = Intent(
            activity,
            PenaltySummaryActivity::class.java
        ).apply {
            putExtra("EXTRA_EVENT_ID", pendingEventId)
            putExtra("EXTRA_ESCAPE_COUNT", pendingEscapeCount)
            // NEW_TASK with CLEAR_TASK makes the summary the root of a new task, so going back
            // cannot return to the overlay.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        // Also removes the overlay's task from recents, not just this activity.
        activity.finishAndRemoveTask()
    }
}
