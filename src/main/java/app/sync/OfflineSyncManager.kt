package app.sync

import android.util.Log
import app.storage.SecureStorage
import app.supabase.SupabaseApi
import com.valbeno.data.local.PendingSyncDao
import com.valbeno.data.local.PendingSyncEntity
import com.valbeno.data.local.StreakSyncPayload
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Internal fields let this package's top-level enqueue functions share the DAO and json encoder.
 */
class OfflineSyncManager(
    internal val pendingSyncDao: PendingSyncDao,
    internal val supabaseApi: SupabaseApi,
    internal val secureStorage: SecureStorage
) {
    internal val json = T2.f_2.K(JsonConfigurer)
    private val mutex = Mutex()

    /**
     * The extra manager argument makes each call resolve to a top-level overload, not recurse into
     * this member.
     */
    suspend fun enqueueCoinReward(amount: Int, id: String, userId: String) = withContext(Dispatchers.IO) { enqueueCoinReward(this@OfflineSyncManager, amount, id, userId) }
    suspend fun enqueueEscapeEvent(alarmId: String, alarmTime: String, alarmPeriod: String, escapePath: Int) = withContext(Dispatchers.IO) { enqueueEscapeEvent(this@OfflineSyncManager, alarmId, alarmTime, alarmPeriod, escapePath) }
    suspend fun enqueueAlarmSync(alarm: Alarm) = withContext(Dispatchers.IO) { enqueueAlarmUpsert(alarm, this@OfflineSyncManager) }
    suspend fun removePendingSync(id: String) {
        withContext(Dispatchers.IO) { removePendingSync(id, this@OfflineSyncManager) }
    }

    suspend fun enqueueStreakIncrement(sessionId: String, userId: String) = withContext(Dispatchers.IO) {
        val payload = StreakSyncPayload(userId)
        val payloadStr = json.d(StreakSyncPayload.serializer(), payload)
        // The id depends only on sessionId: "s1" gives "streak_inc_s1", so a repeat call targets
        // the same row.
        val pending = PendingSyncEntity(
            id = "streak_inc_$sessionId",
            type = "STREAK_INCREMENT",
            payloadJson = payloadStr
        )
        pendingSyncDao.insertOrReplace(pending)
        Log.d("OfflineSyncManager", "Enqueued pending streak increment for session: $sessionId")
    }

    companion object
}
