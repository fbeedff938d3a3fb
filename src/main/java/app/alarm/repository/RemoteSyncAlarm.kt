/*
 * Upserts one alarm to the server as a DTO and queues the unchanged domain alarm for offline sync
 * if the upsert returns false or throws.
 */
package app.alarm.repository

import android.util.Log
import com.valbeno.data.remote.models.AlarmDto
import com.valbeno.domain.model.Alarm

class RemoteSyncAlarm(private val alarm: Alarm, private val repository: AlarmRepositoryImpl) {
    suspend fun run() {
        try {
            // Convert isAm + hour (12-hr) → 24-hr time string for Supabase
            val hour24 = if (alarm.isAm) {
                if (alarm.hour == 12) 0 else alarm.hour
            } else {
                if (alarm.hour == 12) 12 else alarm.hour + 12
            }

            // For 12 AM with minute 30 the string is "00:30"; voice alarms get soundType "voice",
            // all others "default".
            val dto = AlarmDto(
                id = alarm.id,
                uid = alarm.userId,
                alarmTime = "${hour24.toString().padStart(2, '0')}:${alarm.minute.toString().padStart(2, '0')}",
                label = alarm.label,
                soundType = if (alarm.isVoiceAlarm) "voice" else "default",
                isActive = alarm.isActive,
            )

            val success = repository.supabaseApi.upsertAlarm(dto)
            // The original domain alarm is queued, keeping its 12-hour fields and its active flag.
            if (!success) repository.offlineSyncManager.enqueueAlarmSync(alarm)
        } catch (e: Exception) {
            Log.e("AlarmRepository", "Remote sync failed — enqueuing for offline sync", e)
            repository.offlineSyncManager.enqueueAlarmSync(alarm)
        }
    }
}
