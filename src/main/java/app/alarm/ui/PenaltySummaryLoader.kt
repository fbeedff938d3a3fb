/*
 * Reads the event id and escape count from the penalty activity's launch intent, using empty and 0
 * when they are absent. It then runs PenaltySummaryStateCoroutine with them on the main dispatcher
 * and suspends until that completes.
 */
package app.alarm.ui

import com.valbeno.alarm.PenaltySummaryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PenaltySummaryLoader(
    private val activity: PenaltySummaryActivity,
) {
    suspend operator fun invoke() {

        val eventId =
            activity.intent.getStringExtra(
                "EXTRA_EVENT_ID"
            ) ?: ""

        val escapeCount =
            activity.intent.getIntExtra(
                "EXTRA_ESCAPE_COUNT",
                0
            )


        withContext(Dispatchers.Main) {
            PenaltySummaryStateCoroutine(
                activity,
                eventId,
                escapeCount,
            ).invoke()
        }
    }
}
