/*
 * Reschedules every active alarm from the repository after boot, then finishes the broadcast's
 * pending result.
 */
package app.alarm.ui

import android.content.BroadcastReceiver
import android.util.Log
import app.alarm.repository.AlarmRepositoryImpl
import com.valbeno.alarm.BootReceiver

suspend fun BootReceiver.rescheduleOnBoot(pendingResult: BroadcastReceiver.PendingResult) {
        try {
            try {
                val alarms = (alarmRepository as AlarmRepositoryImpl).getActiveAlarms()
                alarms.forEach { alarm ->
                    alarmScheduler.schedule(alarm)
                }
            } catch (e: Exception) {
                Log.e("BootReceiver", "Failed to schedule alarm on boot")
            }
        } finally {
            // Runs in finally so the pending result is released even when scheduling throws.
            pendingResult.finish()
        }
    }
