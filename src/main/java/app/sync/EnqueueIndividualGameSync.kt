package app.sync

import android.util.Log
import com.valbeno.data.local.IndividualGameSyncPayload
import com.valbeno.data.local.PendingSyncEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfflineSyncManager.enqueueIndividualGameResult(
    tableName: String,
    sessionId: String,
    uid: String,
    result: String
) = withContext(Dispatchers.IO) {
    val manager = this@enqueueIndividualGameResult
    val payload = IndividualGameSyncPayload(tableName, sessionId, uid, result)
    // The id ignores uid and result: ("stroop_sessions", "s1") gives
    // "indiv_game_stroop_sessions_s1" whatever user or result is passed, so those calls share one row.
    val pending = PendingSyncEntity(
        id = "indiv_game_${tableName}_$sessionId",
        type = "INDIVIDUAL_GAME",
        payload = manager.json.encodeToString(IndividualGameSyncPayload.serializer(), payload)
    )
    manager.pendingSyncDao.insertOrReplace(pending)
    Log.d("OfflineSyncManager", "Enqueued pending individual game result: $tableName / $sessionId")
}
