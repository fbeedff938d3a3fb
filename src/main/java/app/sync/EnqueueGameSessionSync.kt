/*
 * Queues an overall game session result as a GAME_SESSION row. The row is encoded with the
 * manager's shared Json and written on the IO dispatcher, and syncPending replays it later.
 */
package app.sync

import android.util.Log
import com.valbeno.data.local.GameSessionSyncPayload
import com.valbeno.data.local.PendingSyncEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfflineSyncManager.enqueueGameSessionResult(
    sessionId: String,
    uid: String,
    results: List<String?>,
    status: String,
    totalPassed: Int?,
    overallResult: String?,
    completedAt: String?
) = withContext(Dispatchers.IO) {
    val manager = this@enqueueGameSessionResult
    val payload = GameSessionSyncPayload(sessionId, uid, results, status, totalPassed, overallResult, completedAt)
    // The id depends only on sessionId, so a later result for session "s1" replaces the earlier
    // "game_session_s1" row rather than adding a second one.
    val pending = PendingSyncEntity(
        id = "game_session_$sessionId",
        type = "GAME_SESSION",
        payload = manager.json.encodeToString(GameSessionSyncPayload.serializer(), payload)
    )
    manager.pendingSyncDao.insertOrReplace(pending)
    Log.d("OfflineSyncManager", "Enqueued pending overall game session result: $sessionId")
}
