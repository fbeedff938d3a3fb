/*
 * Sends a Stroop streak update and hands the streak the server returns to the optional callback on
 * the main thread. If the call throws, it logs the error and passes the caller's own streak
 * instead.
 */
package app.game

import android.util.Log
import app.supabase.SupabaseApi
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateStroopStreak(api: SupabaseApi, userId: String, gameId: String, streak: Int, passed: Boolean, failed: Boolean, callback: ((Int) -> Unit)?) {
    try {
        // passed takes precedence over failed, and when neither is set, the result and the
        // completion time are both sent as null.
        val result       = if (passed) "PASSED" else if (failed) "FAILED" else null
        val completedAt  = if (passed || failed) Instant.now().toString() else null
        val currentStreak = api.updateStroopStreak(gameId, userId, streak, result, completedAt)
        if (callback != null) {
            withContext(Dispatchers.Main) { callback(currentStreak) }
        }
    } catch (e: Exception) {
        Log.w("GameRunnerViewModel", "Error updating Stroop streak: ${e.message}")
        // Report the locally known streak when the remote update fails
        if (callback != null) {
            withContext(Dispatchers.Main) { callback(streak) }
        }
    }
}
