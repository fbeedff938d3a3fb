package app.alarm.repository

import android.util.Log
import app.singleton.AlarmMapper
import app.sync.EnqueueAlarmDeleteSuspend
import com.valbeno.data.remote.models.AlarmDto
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Deactivates the alarm remotely by upserting the full row with isActive = false.
class RemoteDeactivateAlarm(
    private val alarm: Alarm?,
    private val repository: AlarmRepositoryImpl,
    private val alarmId: String
) {
    suspend fun run() {
        try {
            // We need the full alarm object for the upsert.
            // If alarm == null (not passed), fetch it from Room.
            val alarmToUpsert = alarm ?: repository.alarmDao.getAlarmById(alarmId)?.let(AlarmMapper::toDomain)
            if (alarmToUpsert != null) {
                // Converts the 12-hour hour and isAm to 0–23: 12 AM becomes 0, 12 PM stays 12, and
                // 7 PM becomes 19.
                val hour24 = if (alarmToUpsert.isAm) {
                    if (alarmToUpsert.hour == 12) 0 else alarmToUpsert.hour
                } else {
                    if (alarmToUpsert.hour == 12) 12 else alarmToUpsert.hour + 12
                }
                // alarmTime is zero-padded "HH:mm", so 7:05 PM is sent as "19:05". isActive is
                // forced false whatever the stored value is.
                val dto = AlarmDto(
                    id = alarmToUpsert.id,
                    userId = alarmToUpsert.userId,
                    alarmTime = hour24.toString().padStart(2, '0') + ":" + alarmToUpsert.minute.toString().padStart(2, '0'),
                    label = alarmToUpsert.label,
                    alarmSound = if (alarmToUpsert.isVoiceAlarm) "voice" else "default",
                    isActive = false
                )
                val success = repository.supabaseApi.upsertAlarm(dto)
                if (!success) {
                    // The queued copy carries isActive = false, so a later replay keeps the
                    // deactivation.
                    repository.offlineSyncManager.enqueueAlarmSync(alarmToUpsert.copy(isActive = false))
                }
            } else {
                // Without a full alarm, only the status is updated by id. If that fails, the id
                // goes to the same queue that deletes use.
                val success = repository.supabaseApi.updateAlarmStatus(alarmId)
                if (!success) withContext(Dispatchers.IO) { EnqueueAlarmDeleteSuspend(repository.offlineSyncManager, alarmId).invoke(this) }
            }
        } catch (e: Exception) {
            Log.e("AlarmRepository", "Remote deactivate failed for alarm $alarmId — enqueuing", e)
            // Only an alarm passed in is re-queued here. One fetched from Room inside the try is
            // not.
            alarm?.let { repository.offlineSyncManager.enqueueAlarmSync(it.copy(isActive = false)) }
        }
    }
}
