/*
 * Queues a pending coin reward. A CoinSyncPayload of uid, amount and the fixed type
 * "wake_up_reward" is encoded as JSON and stored as a COIN_TRANSACTION row. The return value is
 * the result of Log.d.
 */
package app.sync

import android.util.Log
import com.valbeno.data.local.CoinSyncPayload
import com.valbeno.data.local.PendingSyncEntity
import kotlinx.coroutines.CoroutineScope

class EnqueueCoinRewardSuspend(
    private val manager: OfflineSyncManager,
    private val uid: String,
    private val amount: Int,
    private val sessionId: String
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        val json = manager.json
        val payload = CoinSyncPayload(uid, amount, "wake_up_reward")
        val payloadJson = json.encodeToString(CoinSyncPayload.serializer(), payload)
        // The row id is built from sessionId, not uid. Repeated calls for the same session
        // therefore produce the same row id.
        val entity = PendingSyncEntity("coin_reward_" + sessionId, "COIN_TRANSACTION", payloadJson)
        manager.pendingSyncDao.insertOrReplace(entity)
        return Log.d("OfflineSyncManager", "Enqueued pending coin reward: " + amount + " coins for session: " + sessionId)
    }
}
