/*
 * Records a Copycat correct count remotely and, when passed is true, also writes a result derived
 * from the count the server returns; that count reaches the optional callback on the main thread.
 */
package app.game

import android.util.Log
import app.supabase.SupabaseApi
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateCopycatCorrectCount(api: SupabaseApi, userId: String, gameId: String, correctCount: Int, passed: Boolean, callback: ((Int) -> Unit)?) {
    try {
        val currentCount = api.updateCopycatCorrectCount(correctCount, userId, gameId)
        if (passed) {
            val now    = Instant.now().toString()
            // The result is PASSED only if the returned count is at least 3, so a returned 2
            // records FAILED.
            val result = if (currentCount >= 3) "PASSED" else "FAILED"
            api.updateCopycatResult(userId, gameId, currentCount, result, now)
        }
        if (callback != null) {
            withContext(Dispatchers.Main) { callback(currentCount) }
        }
    } catch (e: Exception) {
        Log.w("GameRunnerViewModel", "Error updating Copycat correct count: ${e.message}")
        // Report the locally known count when the remote update fails
        if (callback != null) {
            withContext(Dispatchers.Main) { callback(correctCount) }
        }
    }
}
