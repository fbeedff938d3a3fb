/*
 * Queues a pending alarm deletion. First it removes any pending upsert row for the same alarm.
 * Then it stores an ALARM_DELETE row whose payload is the JSON-encoded alarm id. The object is a
 * suspending function of a CoroutineScope that returns Int, and invoke never uses the scope.
 */
package app.sync

import android.util.Log
import com.valbeno.data.local.AlarmDeletePayload
import com.valbeno.data.local.PendingSyncEntity
import kotlinx.coroutines.CoroutineScope

class EnqueueAlarmDeleteSuspend(
    private val manager: OfflineSyncManager,
    private val alarmId: String
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        // A queued upsert for the same alarm is dropped before the delete is queued
        manager.pendingSyncDao.deleteById("alarm_upsert_" + alarmId)
        val json = manager.json
        val payload = AlarmDeletePayload(alarmId)
        val payloadJson = json.encodeToString(AlarmDeletePayload.serializer(), payload)
        // The id "alarm_del_" plus alarmId is the same for every call on one alarm. The row
        // removed above uses the id EnqueueAlarmUpsertSuspend builds.
        val entity = PendingSyncEntity("alarm_del_" + alarmId, "ALARM_DELETE", payloadJson)
        manager.pendingSyncDao.insertOrReplace(entity)
        // The Int returned is Log.d's result.
        return Log.d("OfflineSyncManager", "Enqueued pending alarm delete for alarm: " + alarmId)
    }
}
