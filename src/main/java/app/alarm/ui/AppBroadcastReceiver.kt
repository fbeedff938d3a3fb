/*
 * Handles broadcasts for an owner object fixed at construction and branches on kind, and only kind
 * 0 acts here. On the close-overlay action it locks the overlay activity and resolves the pending
 * penalty from the intent or saved preferences. It then opens the penalty summary when an event id
 * is known and ends the overlay task.
 */
package app.alarm.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.valbeno.alarm.AlarmOverlayActivity
import com.valbeno.alarm.PenaltySummaryActivity

// The kind marker selects which owner this receiver serves and how it reacts.
class AppBroadcastReceiver : BroadcastReceiver {
    /**
     * Selects the onReceive branch: 0 closes the overlay. The other kinds (measurement triggers,
     * connectivity, stored receivers, screen state) are library code, in src/library-copies/java.
     */
    val kind: Int
    /**
     * Each branch casts this owner to its own type.
     */
    var owner: Any? = null

    constructor(
        owner: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.owner = owner
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        when (kind) {
            0 -> {
                if ((intent?.action) == "com.valbeno.alarm.ACTION_CLOSE_OVERLAY") {
                    Log.d(
                        "AlarmOverlayActivity",
                        "Received ACTION_CLOSE_OVERLAY from notification dismiss — opening penalty and finishing"
                    )
                    // The cast throws if owner is null or of another type, so a kind 0 receiver
                    // must be built with the overlay activity.
                    val overlay = owner as AlarmOverlayActivity
                    overlay.graceSuppressed = true
                    overlay.rageQuitLocked = true
                    val prefs = overlay.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE)
                    // The event id comes from the intent first and then from the saved pending id.
                    // If both are absent it ends up empty, and no penalty screen is opened.
                    val eventId = intent.getStringExtra("EXTRA_EVENT_ID")
                        ?: prefs.getString("pending_penalty_event_id", "") ?: ""
                    // hasExtra tells an absent count apart from an explicit 0, so a 0 sent in the
                    // intent wins over a stored count of, say, 2.
                    val escapeCount = if (intent.hasExtra("EXTRA_ESCAPE_COUNT")) {
                        intent.getIntExtra("EXTRA_ESCAPE_COUNT", 0)
                    } else {
                        prefs.getInt("pending_penalty_escape_count", 0)
                    }
                    if (eventId.isNotBlank()) {
                        val penaltyIntent = Intent(overlay, PenaltySummaryActivity::class.java).apply {
                            putExtra("EXTRA_EVENT_ID", eventId)
                            putExtra("EXTRA_ESCAPE_COUNT", escapeCount)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        overlay.startActivity(penaltyIntent)
                    }
                    // The overlay task is removed whether or not a penalty screen was started.
                    overlay.finishAndRemoveTask()
                }
            }

        }
    }
}
