package app.game

import app.supabase.SupabaseApi

suspend fun syncAscendingOrderWrongTap(api: SupabaseApi, gameId: String, userId: String, level: Int, round: Int) {
    // Level and round come first here, unlike this function's parameters. Exceptions reach the
    // caller.
    api.updateAscendingOrderWrongTap(level, round, gameId, userId)
}
