/*
 * Sends the Tower Builder streak to the server and hands a streak back through onComplete on the
 * main thread. On success that is the value the server returns; if anything throws, it is the
 * caller's own streak.
 */
package app.game

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant

suspend fun towerStreakUpdate(
    passed: Boolean,
    failed: Boolean,
    viewModel: GameRunnerViewModel,
    userId: String,
    sessionId: String,
    streak: Int,
    onComplete: ((Int) -> Unit)?,
) {
    try {
        // passed wins when both flags are set; with neither, result and end time are sent as null,
        // for example streak 3 goes out as (3, null, null).
        val result = when {
            passed -> "PASSED"
            failed -> "FAILED"
            else -> null
        }
        // The end time is an ISO-8601 UTC instant, set only when the session has a result.
        val endedAt = if (result != null) Instant.now().toString() else null
        val newStreak = viewModel.supabaseApi.updateTowerBuilderStreak(
            userId = userId,
            sessionId = sessionId,
            currentStreak = streak,
            sessionResult = result,
            sessionEndedAt = endedAt,
        )
        if (onComplete != null) {
            // The callback runs on Main so it can touch UI state; this is skipped when onComplete
            // is null.
            withContext(Dispatchers.Main) {
                onComplete(newStreak)
            }
        }
    } catch (e: Exception) {
        Log.w("GameRunnerViewModel", "Error updating Tower Builder streak: ${e.message}")
        // On failure the previous streak is reported back unchanged
        if (onComplete != null) {
            withContext(Dispatchers.Main) {
                onComplete(streak)
            }
        }
    }
}
