/*
 * Applies a rage-quit penalty by first deducting coins in SecureStorage and saving the pending
 * penalty in shared preferences, then reporting the escape to the remote API. Local state is
 * written before any network call, so the deduction and pending keys stand even if the API fails.
 * A thrown exception, or an event insert that returns false, queues the event with the offline
 * sync manager. The escape count lives in the caller's Ref.IntRef and is updated in place, under
 * the same preference keys PenaltySummaryLauncher reads.
 */
package app.alarm.ui

import android.content.Context
import android.util.Log
import com.valbeno.alarm.AlarmOverlayActivity
import com.valbeno.data.remote.models.EscapeEventRecord
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import kotlin.jvm.internal.Ref
import storage.SecureStorage

class RageQuitLogCoroutine(
    private val storage: SecureStorage,
    private val overlayActivity: AlarmOverlayActivity,
    private val eventId: String,
    private val escapeCount: Ref.IntRef,
    private val userId: String
) {
    suspend fun run() {
        // Up to 50 coins are taken locally before the remote update
        val currentCoins = storage.getCoins()
        // With 30 coins the penalty is 30 and the new balance is 0; with 120 coins it is 50 and
        // 70, so the balance never goes below zero.
        val penaltyApplied = minOf(50, currentCoins)
        val newCoins = maxOf(0, currentCoins - 50)

        storage.setCoins(newCoins)
        overlayActivity.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE).edit()
            .putString("pending_penalty_event_id", eventId)
            .putInt("pending_penalty_escape_count", escapeCount.element)
            .apply()

        // Resolved before the try block, so the catch block can still reach the offline sync
        // manager.
        val entryPoint = EntryPointAccessors.fromApplication(
            overlayActivity.applicationContext,
            AppEntryPoint::class.java
        )

        try {
            val api = overlayActivity.supabaseApi
            val supabaseUser = api.getUser(userId)
            if (supabaseUser != null) {
                // Adds the 4 escapes a rage quit counts to the remote total, so a remote 2 becomes
                // 6. If the user is null, the Ref keeps the value passed in.
                val finalEscapeCount = supabaseUser.escapeCount + 4
                escapeCount.element = finalEscapeCount
                storage.setEscapeCount(finalEscapeCount)
                overlayActivity.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE).edit()
                    .putInt("pending_penalty_escape_count", escapeCount.element)
                    .apply()
            }

            val record = EscapeEventRecord(
                id = eventId,
                uid = userId,
                escapeType = "rage_quit",
                escapedCount = 4,
                coinPenalty = penaltyApplied
            )
            val eventSuccess = api.insertEscapeEventRecord(record)
            api.updateUserEscapeAndCoins(userId, 4, newCoins)

            // A coin transaction is recorded only when coins were actually taken, so a zero
            // balance skips it.
            if (penaltyApplied > 0) {
                api.insertCoinTransactionDetailed(
                    userId = userId,
                    amount = -penaltyApplied,
                    type = "rage_quit_penalty",
                    description = "Rage quit penalty -$penaltyApplied coins",
                    balanceAfter = newCoins
                )
            }

            // A false insert result queues the event for later sync, but the user and coin updates
            // above have already run.
            if (!eventSuccess) {
                entryPoint.offlineSyncManager().enqueueEscapeEvent(
                    eventId, userId, "rage_quit", penaltyApplied
                )
            }
            Log.e("RAGEQUIT", "Ring screen rage quit logged successfully to Supabase — finalEscapeCount: ${escapeCount.element}")
        } catch (e: Exception) {
            // Any exception, including one from getUser before anything is sent, queues the same
            // event with the locally computed penalty.
            Log.e("RAGEQUIT", "Ring screen rage quit Supabase update failed — enqueuing for offline sync: ${e.message}")
            entryPoint.offlineSyncManager().enqueueEscapeEvent(
                eventId, userId, "rage_quit", penaltyApplied
            )
        }
    }
}
