/*
 * Deactivates an alarm through the repository when the service handles ACTION_STOP; a failure only
 * logs a warning.
 */
package app.alarm.ui

import android.util.Log
import app.alarm.repository.AlarmRepositoryImpl
import com.valbeno.alarm.AlarmService

suspend fun AlarmService.deactivateOnStop(
        alarmId: String,
    ) {
        // Both the cast and the call are caught, so a stop never fails here.
        try {
            (alarmRepository as AlarmRepositoryImpl).deactivateAlarm(
                alarmId = alarmId,
            )
        } catch (e: Exception) {
            Log.w("AlarmService", "Failed to deactivate alarm on ACTION_STOP: ${e.message}")
        }
    }
