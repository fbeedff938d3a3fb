/*
 * Reacts to each game-runner event a flow emits, using the owner as an Android Context: it stops
 * the alarm service, shows toasts, calls the scope as a finish callback, or moves to the penalty
 * summary screen. Every kind takes the same path, and a value that is not a GameRunnerEvent or an
 * owner that is not a Context throws ClassCastException.
 */
package app.alarm.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.widget.Toast
import app.game.FinishRequested
import app.game.GameRunnerEvent
import app.game.NavigateToPenaltySummary
import app.game.AlarmStopRequested
import app.game.SessionEnded
import app.game.ShowToast
import com.valbeno.alarm.AlarmService
import com.valbeno.alarm.GameRunnerActivity
import com.valbeno.alarm.PenaltySummaryActivity
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
    private val kind: Int,
    private val owner: Any,
    private val scope: Any
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            else -> {
                val event = value as GameRunnerEvent
                val context = owner as Context
                when (event) {
                    is AlarmStopRequested -> {
                        // Asks AlarmService to stop by delivering a service intent carrying the
                        // ACTION_STOP action.
                        val stopIntent = Intent(context, AlarmService::class.java).apply {
                            action = "ACTION_STOP"
                        }
                        context.startService(stopIntent)

                        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        // Releases audio focus once the alarm has been told to stop.
                        audioManager.abandonAudioFocus(null)
                    }
                    is ShowToast -> {
                        Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                    }
                    is SessionEnded -> {}
                    is FinishRequested -> {
                        (scope as () -> Any?).invoke()
                    }
                    is NavigateToPenaltySummary -> {
                        (context as? GameRunnerActivity)?.exitRequested = true

                        val intent = Intent(context, PenaltySummaryActivity::class.java).apply {
                            // The summary receives the event id and escape count as extras under
                            // these keys.
                            putExtra("EXTRA_EVENT_ID", event.eventId)
                            putExtra("EXTRA_ESCAPE_COUNT", event.escapeCount)
                            // CLEAR_TASK with NEW_TASK clears the task that would hold the summary
                            // before it starts, so back does not return to the screens it
                            // replaced.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        context.startActivity(intent)
                        (context as? Activity)?.finish()
                    }
                }
            }
        }
    }
}
