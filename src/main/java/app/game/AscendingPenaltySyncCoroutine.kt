/*
 * Sends an ascending-order penalty bubble update for one user's game to the remote API, logging
 * and swallowing any exception so a failed sync never reaches the caller.
 */
package app.game

import android.util.Log
import app.supabase.SupabaseApi

suspend fun syncAscendingOrderPenalty(api: SupabaseApi, gameId: String, userId: String, wrongTapCount: Int, totalWrongTaps: Int, bubbleNumbers: List<Int>, correctOrder: List<Int>, bubbleCount: Int) {
    try {
        api.updateAscendingOrderPenaltyBubble(gameId, userId, wrongTapCount, totalWrongTaps, bubbleNumbers, correctOrder, bubbleCount)
    } catch (e: Exception) {
        Log.w("GameRunner", "Error syncing ascending order penalty bubble: ${e.message}")
    }
}
