/*
 * Removes the pending penalty entries from the ValbeNoPrefs preferences. It records the event id
 * as the last dismissed one unless it is blank, then navigates on the main thread through
 * PenaltySummaryNavigationCoroutine.
 */
package app.alarm.ui

import android.content.Context
import com.valbeno.alarm.PenaltySummaryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PenaltyClearCoroutine(val activity: PenaltySummaryActivity) {
    suspend fun invoke() {
        val eventId = activity.eventId.value

        val editor = activity.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE).edit()

        // Mark this event as handled
        if (eventId.isNotBlank()) {
            editor.putString("last_dismissed_rage_quit_id", eventId)
        }
        editor.remove("pending_penalty_event_id")
        editor.remove("pending_penalty_escape_count")
        // apply() writes to disk asynchronously, so navigation does not wait for the write.
        editor.apply()

        withContext(Dispatchers.Main) { PenaltySummaryNavigationCoroutine(activity).invoke() }
    }
}
