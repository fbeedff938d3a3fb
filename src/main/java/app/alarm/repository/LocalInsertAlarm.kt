/*
 * Copies a domain alarm field by field into a Room entity, writes it, then pushes the alarm to the
 * server in a coroutine that outlives the caller.
 */
package app.alarm.repository

import com.valbeno.data.local.AlarmEntity
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class LocalInsertAlarm(private val alarm: Alarm, private val repository: AlarmRepositoryImpl) {
    suspend fun run() {
        val alarmEntity = AlarmEntity(
            id = alarm.id,
            userId = alarm.userId,
            hour = alarm.hour,
            minute = alarm.minute,
            isAm = alarm.isAm,
            label = alarm.label,
            isVoiceAlarm = alarm.isVoiceAlarm,
            ttsMessage = alarm.ttsMessage,
            isActive = alarm.isActive,
        )
        repository.alarmDao.insertAlarm(alarmEntity)
        // The local write has already finished here, so the row exists even when the remote push
        // fails.
        CoroutineScope(Dispatchers.IO + NonCancellable).launch {
            RemoteSyncAlarm(alarm, repository).run()
        }
    }
}
