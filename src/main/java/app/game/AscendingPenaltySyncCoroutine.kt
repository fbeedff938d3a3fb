package app.game

import android.util.Log
import app.supabase.SupabaseApi

suspend fun syncAscendingOrderPenalty(api: SupabaseApi, gameId: String, userId: String, level: Int, round: Int, sequence: List<Int>, answers: List<Int>, penaltyCount: Int) {
    // Failures are only logged, so a sync error never interrupts the game.
    try {
        api.updateAscendingOrderPenaltyBubble(gameId, userId, level, round, sequence, answers, penaltyCount)
    } catch (e: Exception) {
        Log.w("GameRunner", "Error syncing ascending order penalty bubble: ${e.message}")
    }
}
