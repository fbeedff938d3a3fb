package com.valbeno.app

import android.content.Intent
import android.util.Log
import com.valbeno.alarm.PenaltySummaryActivity
import io.github.jan.supabase.gotrue.auth
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.SecureStorage

/**
 * Checks whether the penalty summary should be shown:
 * - reads `pending_penalty_event_id` + `pending_penalty_escape_count` from
 *   `ValbeNoPrefs`
 * - launches `PenaltySummaryActivity` (on the Main dispatcher) if
 *   `pending_penalty_event_id` is set and differs from
 *   `last_dismissed_rage_quit_id`
 * - otherwise queries the last escape event for the current/stored user
 * - if it's a `rage_quit` or `failed` event within the last 24 hours and it
 *   hasn't already been dismissed (compared against
 *   `last_dismissed_rage_quit_id`), launches `PenaltySummaryActivity`
 * Any error is logged.
 */
internal class RageQuitPenaltyCheck(private val activity: MainActivity) {

    suspend fun check() {
        try {
            val prefs = activity.getSharedPreferences("ValbeNoPrefs", android.content.Context.MODE_PRIVATE)
            val lastDismissedRageQuitEventId = prefs.getString("last_dismissed_rage_quit_id", "")

            // 1. Check local pending penalty first
            val pendingEventId = prefs.getString("pending_penalty_event_id", "")
            val pendingEscapeCount = prefs.getInt("pending_penalty_escape_count", 0)

            // A pending id equal to the last dismissed id is skipped here, so a dismissed penalty
            // is not shown again and the server check runs instead.
            if (!pendingEventId.isNullOrBlank() && pendingEventId != lastDismissedRageQuitEventId) {
                val intent = Intent(activity, PenaltySummaryActivity::class.java).apply {
                    putExtra("EXTRA_EVENT_ID", pendingEventId)
                    putExtra("EXTRA_ESCAPE_COUNT", pendingEscapeCount)
                }
                // The activity is always started on Main, whatever dispatcher check() runs on.
                withContext(Dispatchers.Main) {
                    LaunchMainActivityCoroutine(activity, intent).invoke()
                }
                return // Highest priority, showed this one
            }

            // 2. Check server if no local pending penalty
            // Use Supabase Auth state first
            val authUserId = activity.supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id

            // Fallback to secure storage
            val userId = authUserId?.takeIf { it.isNotBlank() } ?: SecureStorage(activity.applicationContext).getUserId()

            if (userId.isNullOrBlank()) return // Not logged in

            // Short delay before querying the server
            kotlinx.coroutines.delay(300)

            val api = activity.supabaseApi
            val lastEvent = api.getLastEscapeEvent(userId)

            if (lastEvent != null &&
                (lastEvent.escapeType == "rage_quit" || lastEvent.escapeType == "failed")) {
                // An unparseable createdAt becomes null and skips the launch instead of reaching
                // the outer catch.
                val eventTime = try {
                    Instant.parse(lastEvent.createdAt)
                } catch (e: Exception) {
                    null
                }
                // toHours() truncates, so an event 23 h 59 min old counts as 23 and still shows. A
                // createdAt in the future gives a negative duration, which also passes.
                val now = Instant.now()

                // Show if within last 24 hours AND not the last dismissed penalty
                if (eventTime != null &&
                    java.time.Duration.between(eventTime, now).toHours() < 24 &&
                    lastEvent.id != lastDismissedRageQuitEventId) {
                    val user = api.getUser(userId)

                    val intent = Intent(activity, PenaltySummaryActivity::class.java).apply {
                        putExtra("EXTRA_EVENT_ID", lastEvent.id)
                        // On this path the count comes from the user record, not prefs; a missing
                        // user gives 0.
                        putExtra("EXTRA_ESCAPE_COUNT", user?.escapeCount ?: 0)
                    }
                    withContext(Dispatchers.Main) {
                        LaunchAlternateActivityCoroutine(activity, intent).invoke()
                    }
                }
            }
        } catch (e: Exception) {
            // Failures, including server calls, are only logged, so check() does not throw to its
            // caller.
            Log.e(TAG, "Error checking rage quit penalty", e)
        }
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}
