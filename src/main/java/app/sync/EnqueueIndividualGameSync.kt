package app.sync

import android.util.Log
import com.valbeno.data.local.IndividualGameSyncPayload
import com.valbeno.data.local.PendingSyncEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfflineSyncManager.enqueueIndividualGameResult(
    gameTypeKey: String,
    successKey: String,
    tableKey: String,
    userId: String
) = withContext(Dispatchers.IO) {
    val manager = this@enqueueIndividualGameResult
    val payload = IndividualGameSyncPayload(gameTypeKey, successKey, tableKey, userId)
    // The id ignores userId and tableKey: ("math", "ok") gives "indiv_game_math_ok" whatever user
    // or table is passed, so those calls share one row.
    val pending = PendingSyncEntity(
        id = "indiv_game_${gameTypeKey}_$successKey",
        type = "INDIVIDUAL_GAME",
        payload = manager.json.encodeToString(IndividualGameSyncPayload.serializer(), payload)
    )
    manager.pendingSyncDao.insertOrReplace(pending)
    Log.d("OfflineSyncManager", "Enqueued pending individual game result: $gameTypeKey / $successKey")
}
