/*
 * Keeps offline writes as PendingSyncEntity rows, each holding a type tag and a JSON payload, and
 * later replays them against SupabaseApi while updating cached values in SecureStorage. The
 * enqueue methods, including the extension functions in this package, derive the row id from the
 * operation, so a repeat enqueue with the same id replaces the earlier row. syncPending takes a
 * snapshot of the queue under a mutex and hands each row to syncEntity, which picks the remote
 * call by type. A row is deleted before its attempt and reinserted when the attempt returns false
 * or throws. After the loop the cached user profile is refreshed.
 */
package app.sync

import android.util.Log
import storage.SecureStorage
import app.supabase.SupabaseApi
import com.valbeno.data.local.AlarmDeletePayload
import com.valbeno.data.local.CoinSyncPayload
import com.valbeno.data.local.EscapeSyncPayload
import com.valbeno.data.local.GameSessionSyncPayload
import com.valbeno.data.local.IndividualGameSyncPayload
import com.valbeno.data.local.PendingSyncDao
import com.valbeno.data.local.PendingSyncEntity
import com.valbeno.data.local.StreakSyncPayload
import com.valbeno.data.remote.models.AlarmDto
import com.valbeno.data.remote.models.EscapeEventRecord
import com.valbeno.data.remote.models.UserDto
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlin.math.max

class OfflineSyncManager(
    internal val pendingSyncDao: PendingSyncDao,
    internal val supabaseApi: SupabaseApi,
    internal val secureStorage: SecureStorage
) {
    /**
     * The enqueue side encodes with this one instance and syncEntity decodes with it, so both use
     * the same settings; ignoreUnknownKeys lets a stored payload with extra keys still decode.
     */
    internal val json = Json(builderAction = JsonConfigurer)
    // Guards against concurrent executions of syncPending
    private val mutex = Mutex()

    // Each enqueue writes its row on the IO dispatcher.
    suspend fun enqueueCoinReward(amount: Int, sessionId: String, userId: String) = withContext(Dispatchers.IO, EnqueueCoinRewardSuspend(this@OfflineSyncManager, userId, amount, sessionId))
    suspend fun enqueueEscapeEvent(eventId: String, uid: String, escapeType: String, coinPenalty: Int) = withContext(Dispatchers.IO, EnqueueEscapeEventSuspend(this@OfflineSyncManager, eventId, uid, escapeType, coinPenalty))
    suspend fun enqueueAlarmSync(alarm: Alarm) = withContext(Dispatchers.IO, EnqueueAlarmUpsertSuspend(alarm, this@OfflineSyncManager))
    /**
     * Moves the whole drain onto the IO dispatcher; the caller must pass a user id here, so the
     * stored-id fallback in syncPending is not reached.
     */
    suspend fun syncPendingOnIo(userId: String) {
        withContext(Dispatchers.IO) { syncPending(userId) }
    }

    /**
     * Only userId goes into the payload, and sessionId goes only into the id. Two calls for
     * session "s1" both write "streak_inc_s1", so one session leaves at most one pending
     * increment.
     */
    suspend fun enqueueStreakIncrement(sessionId: String, userId: String) = withContext(Dispatchers.IO) {
        val payload = StreakSyncPayload(userId)
        val payloadStr = json.encodeToString(StreakSyncPayload.serializer(), payload)
        val pending = PendingSyncEntity(
            id = "streak_inc_$sessionId",
            type = "STREAK_INCREMENT",
            payload = payloadStr
        )
        pendingSyncDao.insertOrReplace(pending)
        Log.d("OfflineSyncManager", "Enqueued pending streak increment for session: $sessionId")
    }


    /**
     * Drains the queue once. Callers that hit a running sync return at once without waiting, so
     * items they enqueued are picked up by the running pass only if they were in its snapshot, or
     * else by a later call.
     */
    suspend fun syncPending(userId: String?) {
        // tryLock: skip if another coroutine is already syncing
        if (!mutex.tryLock()) {
            Log.d("OfflineSyncManager", "Sync already in progress — skipping concurrent execution")
            return
        }
        try {
            // uid is used only for the profile refresh below; each row syncs with the uid stored
            // in its own payload. Returning here still passes through the finally block, so the
            // mutex is released.
            val uid = userId ?: secureStorage.getUserId() ?: return
            val pending = pendingSyncDao.getAllPending()
            // An empty queue returns before the profile refresh, so the cache is refreshed only
            // after a pass that had work.
            if (pending.isEmpty()) return

            Log.d("OfflineSyncManager", "Starting sync for ${pending.size} pending items...")

            // The list is read once, so rows enqueued during the loop wait for the next call.
            for (entity in pending) {
                // Remove from queue before attempting; re-added below if the sync fails.
                pendingSyncDao.deleteById(entity.id)
                // Any exception, including a payload that fails to decode, is turned into false,
                // so the row is put back and tried again on the next sync.
                val success = try {
                    syncEntity(entity)
                } catch (e: Exception) {
                    Log.e("OfflineSyncManager", "Failed to sync pending item ${entity.id}: ${e.message}")
                    false
                }
                if (!success) {
                    pendingSyncDao.insertOrReplace(entity) // restore so it retries on next sync
                }
            }

            // Refresh cached profile after sync
            try {
                // A null user leaves the cache untouched, and a null displayName or nickname keeps
                // the cached value. A failure here is only logged, so the queue results above
                // stand.
                supabaseApi.getUser(uid)?.let { dto ->
                    secureStorage.setCoins(dto.coins)
                    secureStorage.setStreak(dto.streakCount)
                    secureStorage.saveTickPass(dto.tickPassCount)
                    dto.displayName?.let { secureStorage.saveName(it) }
                    dto.nickname?.let { secureStorage.saveNickname(it) }
                    secureStorage.setEscapeCount(dto.escapeCount)
                    Log.d("OfflineSyncManager", "Refreshed cached user profile after sync: coins=${dto.coins}, streak=${dto.streakCount}, escapeCount=${dto.escapeCount}")
                }
            } catch (e: Exception) {
                Log.w("OfflineSyncManager", "Failed to refresh user profile post-sync: ${e.message}")
            }
        } finally {
            // Runs on every exit path, including the early returns inside the try.
            mutex.unlock()
        }
    }

    /**
     * Returns true only when the remote side reported success for this row. An unknown type falls
     * to false, so such a row is put back on every pass.
     */
    private suspend fun syncEntity(entity: PendingSyncEntity): Boolean {
        return when (entity.type) {
            "INDIVIDUAL_GAME" -> {
                val payload = json.decodeFromString<IndividualGameSyncPayload>(entity.payload)
                val success = supabaseApi.updateIndividualGameResult(
                    tableName = payload.tableName,
                    sessionId = payload.sessionId,
                    uid = payload.uid,
                    result = payload.result
                )
                if (success) Log.d("OfflineSyncManager", "Successfully synced individual game result ${entity.id}")
                success
            }
            "GAME_SESSION" -> {
                val payload = json.decodeFromString<GameSessionSyncPayload>(entity.payload)
                val success = supabaseApi.updateGameSessionResult(
                    sessionId = payload.sessionId,
                    uid = payload.uid,
                    results = payload.results,
                    status = payload.status,
                    totalPassed = payload.totalPassed,
                    overallResult = payload.overallResult,
                    completedAt = payload.completedAt
                )
                if (success) Log.d("OfflineSyncManager", "Successfully synced game session result ${entity.id}")
                success
            }
            "COIN_TRANSACTION" -> {
                val payload = json.decodeFromString<CoinSyncPayload>(entity.payload)
                val result = supabaseApi.processCoinTransaction(
                    amount = payload.amount,
                    userId = payload.uid,
                    type = payload.type
                )
                // first is the success flag. second is converted with toInt and cached as the new
                // balance only on success.
                if (result.first) {
                    val newCoins = result.second.toInt()
                    secureStorage.setCoins(newCoins)
                    Log.d("OfflineSyncManager", "Successfully synced coin transaction ${entity.id}, new balance: $newCoins")
                }
                result.first
            }
            "STREAK_INCREMENT" -> {
                val payload = json.decodeFromString<StreakSyncPayload>(entity.payload)
                // A null response, a null first value or a count of zero or below gives false and
                // the row is retried. A response of 3 caches streak 3 and returns true.
                val newStreak = supabaseApi.incrementUserStreak(payload.uid)?.first?.toInt()
                if (newStreak != null && newStreak > 0) {
                    secureStorage.setStreak(newStreak)
                    Log.d("OfflineSyncManager", "Successfully synced streak increment ${entity.id}, new streak: $newStreak")
                    true
                } else {
                    false
                }
            }
            "ALARM_DELETE" -> {
                val payload = json.decodeFromString<AlarmDeletePayload>(entity.payload)
                val success = supabaseApi.deleteAlarm(payload.alarmId)
                if (success) Log.d("OfflineSyncManager", "Successfully synced alarm delete ${entity.id}")
                success
            }
            "ALARM_UPSERT" -> {
                // Unlike the other types, this payload is the AlarmDto itself rather than a
                // separate payload class.
                val payload = json.decodeFromString<AlarmDto>(entity.payload)
                val success = supabaseApi.upsertAlarm(payload)
                if (success) Log.d("OfflineSyncManager", "Successfully synced alarm upsert ${entity.id}")
                success
            }
            "ESCAPE_EVENT" -> {
                // The steps below are separate remote calls and each one runs whatever an earlier
                // one returned.
                val payload = json.decodeFromString<EscapeSyncPayload>(entity.payload)

                // 1. Insert escape event record
                val record = EscapeEventRecord(
                    id = payload.id,
                    uid = payload.uid,
                    escapeType = payload.escapeType,
                    escapedCount = payload.escapeCountDelta,
                    coinPenalty = payload.coinPenalty
                )
                val recordOk = supabaseApi.insertEscapeEventRecord(record)

                // 2. Fetch latest user state for coins; a failed fetch counts as no user
                val user: UserDto? = try {
                    // A failed fetch is treated like a missing user, so the coin total falls back
                    // to the local cache instead of aborting the event.
                    supabaseApi.getUser(payload.uid)
                } catch (e: Exception) {
                    null
                }

                // 3. Compute new coin total - prefer current Supabase balance, fallback to local cache
                val currentCoins = user?.coins ?: secureStorage.getCoins()
                // Clamped at zero: 100 coins with a penalty of 20 gives 80, while 30 coins with a
                // penalty of 50 gives max(0, -20) = 0.
                val newCoins = max(0, currentCoins - payload.coinPenalty)

                // 4. Record the coin penalty as a coin transaction if > 0
                if (payload.coinPenalty > 0) {
                    // With a penalty of 20, an escapeType of "failed" gives "Recovery game failed
                    // penalty -20 coins" and type "failed_penalty". Any other value gives "Rage
                    // quit penalty -20 coins" and "rage_quit_penalty".
                    val txDescription = when (payload.escapeType) {
                        "failed" -> "Recovery game failed"
                        else -> "Rage quit"
                    }
                    // The result of this call is not checked, so it does not affect whether the
                    // row counts as synced.
                    supabaseApi.insertCoinTransactionDetailed(
                        userId = payload.uid,
                        amount = -payload.coinPenalty,
                        type = if (payload.escapeType == "failed") "failed_penalty" else "rage_quit_penalty",
                        description = "$txDescription penalty -${payload.coinPenalty} coins",
                        balanceAfter = newCoins
                    )
                }

                // 5. Update user record with new escape count and deducted coins
                val updateOk = supabaseApi.updateUserEscapeAndCoins(
                    uid = payload.uid,
                    escapeCountDelta = payload.escapeCountDelta,
                    newCoins = newCoins
                )

                // One successful write out of the two is enough. Only when both the record insert
                // and the user update return false is the row reported as failed and put back.
                if (recordOk || updateOk) {
                    // The cached balance takes the clamped total computed above, whether it came
                    // from the fetched user or from the earlier cache.
                    secureStorage.setCoins(newCoins)
                    Log.d("OfflineSyncManager", "Successfully synced escape event ${entity.id} (+${payload.escapeCountDelta} escapes, newCoins=$newCoins)")
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    companion object
}
