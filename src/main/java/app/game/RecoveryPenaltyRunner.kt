/*
 * Applies the penalty for failing the recovery game: it deactivates the alarm, stops the alarm
 * service, takes coins and adds four escapes in secure storage, then records the event on the
 * server and falls back to the offline queue. A pending event id and escape count go into shared
 * preferences before any network write. It ends by emitting a navigation event carrying the event
 * id and the final escape count.
 */
package app.game

import android.content.Context
import android.util.Log
import com.valbeno.data.remote.models.EscapeEventRecord

/**
 * Deletes the user's alarms, stops the alarm, applies the recovery game failure
 * penalty (up to 50 coins, +4 escapes), records it locally and remotely, then
 * emits [NavigateToPenaltySummary].
 */
internal class RecoveryPenaltyRunner(
    private val context: Context,
    private val viewModel: GameRunnerViewModel,
    private val alarmId: String,
    private val uid: String,
) {
    suspend fun run() {
        viewModel.alarmRepository.deactivateAlarm(alarmId)
        viewModel.stopAlarmService(context)

        val currentCoins = viewModel.secureStorage.getCoins()
        // The penalty is capped at 50 and at the balance: 30 coins gives a penalty of 30 and a new
        // balance of 0, while 120 gives 50 and 70.
        val penaltyCoins = minOf(50, currentCoins)
        val newCoins = maxOf(0, currentCoins - 50)
        viewModel.secureStorage.setCoins(newCoins)
        val newEscapeCount = viewModel.secureStorage.getEscapeCount() + 4
        viewModel.secureStorage.setEscapeCount(newEscapeCount)

        // Prefer the server's escape count when the user can be fetched.
        val user = try {
            viewModel.supabaseApi.getUser(uid)
        } catch (e: Exception) {
            null
        }
        // The server's count plus 4 replaces the local value when the fetch succeeds; a failed
        // fetch yields null and keeps the local count.
        var realCount = newEscapeCount
        if (user != null) {
            realCount = user.escapeCount + 4
            viewModel.secureStorage.setEscapeCount(realCount)
        }

        val penaltyEvent = EscapeEventRecord(
            uid = uid,
            escapeType = "failed",
            escapedCount = 4,
            coinPenalty = penaltyCoins,
        )
        // Saved before the network calls, so the pending event id and count persist even if
        // syncing fails.
        context.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE)
            .edit()
            .putString("pending_penalty_event_id", penaltyEvent.id)
            .putInt("pending_penalty_escape_count", realCount)
            .apply()
        try {
            val serverWon = viewModel.supabaseApi.insertEscapeEventRecord(penaltyEvent)
            viewModel.supabaseApi.updateUserEscapeAndCoins(
                uid = uid,
                escapeCountDelta = 4,
                newCoins = newCoins,
            )
            if (penaltyCoins > 0) {
                viewModel.supabaseApi.insertCoinTransactionDetailed(
                    userId = uid,
                    amount = -penaltyCoins,
                    type = "failed_penalty",
                    description = "Recovery game failed penalty -${penaltyCoins} coins",
                    balanceAfter = newCoins,
                )
            }
            // A false insert result queues the event for offline sync, the same as the exception
            // path below.
            if (!serverWon) {
                viewModel.offlineSyncManager.enqueueEscapeEvent(
                    penaltyEvent.id,
                    uid,
                    "failed",
                    penaltyCoins,
                )
            }
        } catch (e: Exception) {
            Log.w("GameRunner", "Recovery game failure sync failed — enqueuing offline: ${e.message}")
            viewModel.offlineSyncManager.enqueueEscapeEvent(
                penaltyEvent.id,
                uid,
                "failed",
                penaltyCoins,
            )
        }
        viewModel.mutableEvents.emit(NavigateToPenaltySummary(penaltyEvent.id, realCount))
    }
}
