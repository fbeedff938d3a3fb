/*
 * Queues a pending alarm upsert. The alarm's 12-hour time becomes a 24-hour "HH:mm" string, and
 * the alarm is copied into an AlarmDto. The DTO is encoded as JSON and stored as an ALARM_UPSERT
 * row under "alarm_upsert_" plus the alarm id, which is the id EnqueueAlarmDeleteSuspend removes.
 */
package app.sync

import android.util.Log
import com.valbeno.data.local.PendingSyncEntity
import com.valbeno.data.remote.models.AlarmDto
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.CoroutineScope

class EnqueueAlarmUpsertSuspend(
    private val alarm: Alarm,
    private val manager: OfflineSyncManager
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        // 12-hour alarm time to 24-hour "HH:mm"
        var hour = 12
        if (alarm.isAm) {
            hour = if (alarm.hour == 12) 0 else alarm.hour
        } else if (alarm.hour != 12) {
            hour = 12 + alarm.hour
        }
        // Example: hour 7 and minute 5 give "07:05".
        val time = hour.toString().padStart(2, '0') + ":" + alarm.minute.toString().padStart(2, '0')
        // The sound field is "voice" for voice alarms and "default" for all others.
        val dto = AlarmDto(
            alarm.id,
            alarm.userId,
            time,
            alarm.label,
            if (alarm.isVoiceAlarm) "voice" else "default",
            alarm.isActive
        )
        val json = manager.json
        val payloadJson = json.encodeToString(AlarmDto.serializer(), dto)
        val entity = PendingSyncEntity("alarm_upsert_" + alarm.id, "ALARM_UPSERT", payloadJson)
        manager.pendingSyncDao.insertOrReplace(entity)
        return Log.d("OfflineSyncManager", "Enqueued pending alarm upsert for alarm: " + alarm.id)
    }
}
