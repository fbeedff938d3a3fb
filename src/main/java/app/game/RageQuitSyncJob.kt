package app.game

import android.util.Log
import com.valbeno.data.remote.models.EscapeEventRecord
import com.valbeno.data.remote.models.UserDto

/**
 * Applies the rage quit penalty (+4 escape count, up to 50 coins deducted),
 * syncs it to the backend or queues it for offline sync, and navigates to the penalty summary.
 */
internal class RageQuitSyncJob(
    private val context: android.content.Context,
    private val viewModel: GameRunnerViewModel,
    private val alarmId: String,
    private val uid: String
) {
    suspend fun run() { viewModel.alarmRepository.deactivateAlarm(alarmId)

        // ── Rage Quit Logic: 4 Escape Count + 50 Coin Decrement ──

        val eventId = java.util.UUID.randomUUID().toString()
        
        // Deduct at most the current balance, leaving a minimum of 0.
        val currentCoins = viewModel.secureStorage.getCoins()
        // With 30 coins the penalty is 30 and the balance 0; with 80 coins it is 50 and the
        // balance 30.
        val deductionAmount = minOf(50, currentCoins)
        val newCoins = maxOf(0, currentCoins - 50)
        viewModel.secureStorage.setCoins(newCoins)
        
        // Rage Quit: +4 Escape Count
        val existingEscapeCount = viewModel.secureStorage.getEscapeCount()
        val resolvedEscapeCount = existingEscapeCount + 4
        viewModel.secureStorage.setEscapeCount(resolvedEscapeCount)
        
        var finalEscapeCount = resolvedEscapeCount
        
        // Try fetching fresh escape count if online
        var user: UserDto? = null

        if (!uid.isNullOrBlank()) {
            user = try { viewModel.supabaseApi.getUser(uid) } catch (e: Exception) { null }
        }
        if (user != null) {
            // The server count plus 4 replaces the locally incremented value, so the local +4 only
            // stands when the fetch fails or returns null.
            finalEscapeCount = user.escapeCount + 4
            viewModel.secureStorage.setEscapeCount(finalEscapeCount)
        }
        
        // Save the pending penalty into SharedPreferences
        context.getSharedPreferences("ValbeNoPrefs", android.content.Context.MODE_PRIVATE).edit()
            .putString("pending_penalty_event_id", eventId)
            .putInt("pending_penalty_escape_count", finalEscapeCount)
            .apply()
            
        // A blank uid skips every remote call and queueing, so the penalty then exists only
        // in local storage and the pending-penalty prefs.
        if (!uid.isNullOrBlank()) {
            val escapeRecord = EscapeEventRecord(
                id = eventId,
                uid = uid,
                escapeType = "rage_quit",
                escapedCount = 4,
                coinPenalty = deductionAmount
            )
            // Only a false event insert or a thrown exception queues the penalty; the results of
            // the user update and ledger insert are not checked.
            try {
                // Save event
                val eventSaved = viewModel.supabaseApi.insertEscapeEventRecord(escapeRecord)
                
                // Update user stats online
                viewModel.supabaseApi.updateUserEscapeAndCoins(uid, 4, newCoins)
                
                // Insert coin transaction ledger entry
                if (deductionAmount > 0) {
                    viewModel.supabaseApi.insertCoinTransactionDetailed(
                        userId = uid,
                        amount = -deductionAmount,
                        type = "rage_quit_penalty",
                        description = "Rage quit penalty -${deductionAmount} coins",
                        balanceAfter = newCoins
                    )
                }
                
                // If the event insert failed, enqueue it for offline sync
                if (!eventSaved) {
                    viewModel.offlineSyncManager.enqueueEscapeEvent(eventId, uid, "rage_quit", deductionAmount)
                }
            } catch (e: Exception) {
                Log.w("GameRunner", "Rage quit update failed — enqueuing for offline sync: ${e.message}")
                // Enqueue for offline sync
                viewModel.offlineSyncManager.enqueueEscapeEvent(eventId, uid, "rage_quit", deductionAmount)
            }
        }
        
        // The alarm service stops only after local and remote penalty handling has finished, just
        // before navigating.
        viewModel.stopAlarmService(context)
        
        viewModel.mutableEvents.emit(NavigateToPenaltySummary(eventId, finalEscapeCount))
    }
}
