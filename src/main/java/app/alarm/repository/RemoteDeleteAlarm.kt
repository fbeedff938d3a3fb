/*
 * Deletes an alarm on the server and, when the call reports failure or throws, queues the id with
 * the offline sync manager so the delete is retried later.
 */
package app.alarm.repository

import android.util.Log
import app.sync.EnqueueAlarmDeleteSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteDeleteAlarm(private val repository: AlarmRepositoryImpl, private val alarmId: String) {
    suspend fun run() {
        try {
            val success = repository.supabaseApi.deleteAlarm(alarmId)
            if (!success) {
                // Enqueueing runs on the IO dispatcher in both failure paths.
                withContext(Dispatchers.IO) { EnqueueAlarmDeleteSuspend(repository.offlineSyncManager, alarmId).invoke(this) }
            }
        } catch (e: Exception) {
            Log.e("AlarmRepository", "Remote delete failed — enqueuing for offline sync", e)
            withContext(Dispatchers.IO) { EnqueueAlarmDeleteSuspend(repository.offlineSyncManager, alarmId).invoke(this) }
        }
    }
}
