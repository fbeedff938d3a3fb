/*
 * Runs strictly in order: deactivate the alarm, raise the streak, record the session, credit
 * coins, compute the elapsed time, then update the UI state and emit the stop event. Streak and
 * coins are written to local storage first and replaced by server values only when the server
 * reports success.
 */
package app.game

import android.util.Log
import com.valbeno.data.remote.models.RecoveryGameSessionPayload
import kotlinx.coroutines.flow.update

/**
 * Completes a passed recovery game session: bumps the streak, records the session,
 * awards 10 coins and moves the UI into the session-complete state.
 * Failed remote calls are queued for offline sync.
 */
internal class RecoverGameSessionJob(
    private val viewModel: GameRunnerViewModel,
    private val alarmId: String,
    private val uid: String,
    private val sessionId: String,
    private val colorSequence: List<String>,
    private val sessionState: GameRunnerUiState
) {
    suspend fun run() {
        viewModel.alarmRepository.deactivateAlarm(alarmId)

        // The streak is raised locally before any server call, so an offline run still counts. For
        // example, a cached 3 becomes 4.
        val localStreak = viewModel.secureStorage.prefs.getInt("custom_cached_streak", 0)
        viewModel.secureStorage.setStreak(localStreak + 1)

        try {
            val result = viewModel.supabaseApi.incrementUserStreak(uid)
            // A null result or a first value of 0 or less counts as failure. The increment is then
            // queued under sessionId, and the local +1 stays.
            if (result != null && result.first > 0) {
                viewModel.secureStorage.setStreak(result.first.toInt())
            } else {
                viewModel.offlineSyncManager.enqueueStreakIncrement(sessionId, uid)
            }
        } catch (e: Exception) {
            viewModel.offlineSyncManager.enqueueStreakIncrement(sessionId, uid)
        }

        // Record the session; a failure is only logged
        try {
            val payload = RecoveryGameSessionPayload(sessionId = sessionId, uid = uid, colorSequence = colorSequence, coinsEarned = 10)
            viewModel.supabaseApi.recordRecoveryGameSession(payload)
        } catch (e: Exception) {
            Log.w("GameDebug", "Recovery session record failed offline: ${e.message}")
        }

        val currentCoins = viewModel.secureStorage.getCoins()
        val newCoins = currentCoins + 10
        viewModel.secureStorage.setCoins(newCoins)
        
        var currentBalance = newCoins
        try {
            // On success, the server's returned balance replaces the local sum. Otherwise the
            // local +10 stays and the reward is queued under sessionId.
            val ledgerResult = viewModel.supabaseApi.processCoinTransaction(10, uid, "recovery_game")
            if (ledgerResult.first) {
                currentBalance = ledgerResult.second.toInt()
                viewModel.secureStorage.setCoins(currentBalance)
            } else {
                viewModel.offlineSyncManager.enqueueCoinReward(10, sessionId, uid)
            }
        } catch (e: Exception) {
            viewModel.offlineSyncManager.enqueueCoinReward(10, sessionId, uid)
        }

        // A missing, blank or unparseable start time falls back to now, which gives 00:00. A
        // negative span is clamped to 0.
        val startedAtIso = sessionState.startedAtIso.takeUnless { it.isNullOrBlank() } ?: java.time.Instant.now().toString()
        val startedAt = try { java.time.Instant.parse(startedAtIso) } catch (e: Exception) { java.time.Instant.now() }
        val diffSeconds = maxOf(java.time.Duration.between(startedAt, java.time.Instant.now()).seconds, 0L)
        // Minutes are not capped at 59, so 3725 seconds formats as 62:05.
        val timeTakenStr = String.format("%02d:%02d", diffSeconds / 60, diffSeconds % 60)

        viewModel.stateFlow.update { current ->
            current.copy(
                state = GameState.SESSION_COMPLETE,
                coinsEarned = 10,
                totalCoinBalance = currentBalance,
                timeTakenFormatted = timeTakenStr
            )
        }
        // This is emitted only after the state update, so the UI already shows the completed
        // session.
        viewModel.mutableEvents.emit(AlarmStopRequested)
    }
}
