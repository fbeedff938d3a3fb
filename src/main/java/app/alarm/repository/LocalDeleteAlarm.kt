/*
 * Deletes a stored alarm locally first, then starts the remote delete in a detached coroutine; ids
 * not found locally stop early.
 */
package app.alarm.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class LocalDeleteAlarm(private val repository: AlarmRepositoryImpl, private val alarmId: String) {
    suspend fun run() {
        // Nothing to delete when the alarm is not stored locally
        val existingAlarm = repository.alarmDao.getAlarmById(alarmId)
        if (existingAlarm == null) return
        repository.alarmDao.deleteAlarm(alarmId)
        // NonCancellable keeps the remote delete running even if the caller is cancelled.
        CoroutineScope(Dispatchers.IO + NonCancellable).launch {
            RemoteDeleteAlarm(repository, alarmId).run()
        }
    }
}
