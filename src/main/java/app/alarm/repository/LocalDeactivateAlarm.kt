/*
 * Marks an alarm inactive in Room, then hands the remote update to a detached IO coroutine, so run
 * returns without waiting on the network.
 */
package app.alarm.repository

import android.util.Log
import app.singleton.AlarmMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class LocalDeactivateAlarm(private val repository: AlarmRepositoryImpl, private val alarmId: String) {
    suspend fun run() {
        try {
            val entity = repository.alarmDao.getAlarmById(alarmId)
            // Read before deactivating so the remote step gets the full row without reading it
            // again.
            val alarm = entity?.let(AlarmMapper::toDomain)
            repository.alarmDao.deactivateAlarm(alarmId)
            CoroutineScope(Dispatchers.IO + NonCancellable).launch {
                RemoteDeactivateAlarm(alarm, repository, alarmId).run()
            }
        } catch (e: Exception) {
            Log.e("AlarmRepository", "Error in deactivateAlarm local update", e)
        }
    }
}
