package app.game

import app.supabase.SupabaseApi

suspend fun syncAscendingOrderWrongTap(api: SupabaseApi, gameId: String, userId: String, wrongTapCount: Int, totalWrongTaps: Int) {
    // The tap counts come first here, unlike this function's parameters. Exceptions reach the
    // caller.
    api.updateAscendingOrderWrongTap(wrongTapCount, totalWrongTaps, gameId, userId)
}
