/*
 * Starts a game session for an alarm by resolving the user ID, reading tick passes and coins,
 * creating a session remotely and then resetting the runner's state to an active game. Each remote
 * value falls back to local storage or a generated default, so the game still starts when lookups
 * fail. Afterwards, the first game's session record is inserted on an IO coroutine that is not
 * awaited.
 */
package app.game

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.supabase.SupabaseApi
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.gotrue.auth
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun startGameSession(runner: GameRunnerViewModel, api: SupabaseApi, client: SupabaseClient, alarmId: String) {
    // Prefers the signed-in user, then the stored ID, then the literal "unknown".
    val uid = client.auth.currentUserOrNull()?.id ?: runner.secureStorage.getUserId() ?: "unknown"
    Log.d("GameRunner", "UID: $uid")

    // Remote lookups fall back to locally stored values when they fail
    val userDto = try { api.getUser(uid) } catch (_: Exception) { null }
    val tickPasses = userDto?.tickPassCount ?: runner.secureStorage.tickPassCount()
    val coins      = userDto?.coins         ?: runner.secureStorage.getCoins()

    val sessionDto = try { api.createGameSession(uid) } catch (_: Exception) { null }
    // Without a remote session, a random UUID keeps the session ID non-null.
    val sid = sessionDto?.id ?: UUID.randomUUID().toString()

    // The fallback order is the five game names, shuffled anew on each call.
    val gamesOrderRaw = sessionDto?.gamesOrder ?: listOf("MEMORY_MATCH", "STROOP", "TOWER_BUILDER", "ASCENDING_ORDER", "COPYCAT").shuffled()
    val gamesOrder = gamesOrderRaw.map { GameType.fromString(it) }

    val startedAt = sessionDto?.startedAt ?: Instant.now().toString()

    runner.stateFlow.update {
        it.copy(
            state            = GameState.GAME_ACTIVE,
            alarmId          = alarmId,
            sessionId        = sid,
            uid              = uid,
            gamesOrder       = gamesOrder,
            currentGameIndex = 0,
            results          = MutableList(5) { null },
            startedAtIso     = startedAt,
            status           = "in_progress",
            totalBubbles        = 6,
            tickPassCount       = tickPasses,
            totalPassed         = 0,
            coinsEarned         = 0,
            totalCoinBalance    = coins
        )
    }

    gamesOrder.getOrNull(0)?.let { first ->
        runner.viewModelScope.launch(Dispatchers.IO) {
            runner.insertGameSessionRecord(first, sid, uid)
        }
    }
}
