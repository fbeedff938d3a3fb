/*
 * Records the outcome of one finished game and, once the whole session is over, settles its
 * rewards. It first writes the single game's PASSED/FAILED result to a table chosen by game type,
 * then writes the session's full result list. For each of these server writes, a false return or a
 * thrown exception queues the same payload on the offline sync manager instead. A running session
 * schedules the next game's record in the background and advances the game index. A finished
 * session with an overall pass ends the alarm, computes a time-based coin reward and bumps the
 * streak locally, then replaces both with server values when the server confirms; both branches
 * end in finishFinal, which folds the constructor values into the view model's state flow.
 */
package app.game

import android.util.Log
import app.sync.enqueueGameSessionResult
import app.sync.enqueueIndividualGameResult
import androidx.lifecycle.viewModelScope
import app.alarm.ui.AlarmSession
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Updates game session state after a game completes.
 *
 * This component handles:
 * - Individual game result updates
 * - Game session result updates
 * - Offline sync queuing for individual game results and session results
 * - Preparing the next game's record while the session is still running
 * - Time taken formatting (MM:SS)
 * - Reward calculation based on completion time
 * - Streak increment with server verification
 * - Coin transaction with server verification
 */
class SessionResultUpdater(
    private val session: GameRunnerUiState,
    private val gameIndex: Int,
    private val result: GameResult,
    private val viewModel: GameRunnerViewModel,
    private val results: List<GameResult?>,
    private val sessionFinished: Boolean,
    private val status: String,
    private val totalPassed: Int,
    private val overallResultName: String?,
    private val overallResult: OverallResult?,
    private val newState: GameState
) {
    /**
     * Runs the server writes in order: the game result, then the session result, then the streak
     * and coin calls. Each failed write is queued before the next step starts, so a network
     * failure never stops the state update at the end.
     */
    suspend fun updateResult() {
        // --- Individual game result update ---
        val gameType = session.gamesOrder.getOrNull(gameIndex)

        if (gameType != null) {
            // The when has no else branch, so it compiles only while it covers every GameType.
            // Both Stroop difficulties write to one shared table.
            val tableName = when (gameType) {
                GameType.MEMORY_MATCH -> "memory_match_sessions"
                GameType.STROOP_MEDIUM, GameType.STROOP_HARD -> "stroop_sessions"
                GameType.TOWER_BUILDER -> "tower_builder_sessions"
                GameType.ASCENDING_ORDER -> "ascending_order_sessions"
                GameType.COPYCAT -> "copycat_sessions"
            }

            // Any result other than PASSED is sent as FAILED.
            val resultString = if (result == GameResult.PASSED) "PASSED" else "FAILED"

            try {
                val success = viewModel.supabaseApi.updateIndividualGameResult(
                    tableName, session.sessionId, session.uid, resultString
                )
                if (!success) {
                    // The enqueue runs on the IO dispatcher, and this coroutine suspends until it
                    // returns.
                    withContext(Dispatchers.IO) {
                        viewModel.offlineSyncManager.enqueueIndividualGameResult(
                            tableName, session.sessionId, session.uid, resultString
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("GameDebug", "Error updating individual game result — enqueuing", e)
                withContext(Dispatchers.IO) {
                    viewModel.offlineSyncManager.enqueueIndividualGameResult(
                        tableName, session.sessionId, session.uid, resultString
                    )
                }
            }
        }

        // --- Game session result update ---
        val resultStrings = results.map { it?.name }
        // The finish timestamp and score are sent only for a finished session. A running session
        // sends nulls for both, alongside the partial results list.
        val timestamp = if (sessionFinished) Instant.now().toString() else null
        val scoreVal = if (sessionFinished) totalPassed else null

        try {
            val success = viewModel.supabaseApi.updateGameSessionResult(
                session.sessionId, session.uid, resultStrings, status, scoreVal, overallResultName, timestamp
            )
            if (!success) {
                withContext(Dispatchers.IO) {
                    viewModel.offlineSyncManager.enqueueGameSessionResult(
                        session.sessionId, session.uid, resultStrings, status, scoreVal, overallResultName, timestamp
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("GameDebug", "Error updating session result — enqueuing", e)
            withContext(Dispatchers.IO) {
                viewModel.offlineSyncManager.enqueueGameSessionResult(
                    session.sessionId, session.uid, resultStrings, status, scoreVal, overallResultName, timestamp
                )
            }
        }

        if (sessionFinished && overallResultName != null) {
            Log.d("GameDebug", "Game session finalized: $overallResultName")
        }

        // Session still running: prepare the record for the next game
        if (!sessionFinished) {
            val nextIndex = gameIndex + 1
            // Example: with 3 games and gameIndex 2, nextIndex is 3, so no record is inserted.
            // finishFinal still sets currentGameIndex to 3.
            if (nextIndex >= 0 && nextIndex < session.gamesOrder.size) {
                val nextType = session.gamesOrder[nextIndex]
                // The insert is launched and not awaited, so it may finish after the state update
                // below. Its failures never reach this method.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.insertGameSessionRecord(nextType, session.sessionId, session.uid)
                }
            }
            // Passing 0 is harmless, because finishFinal keeps the current coinsEarned unless the
            // session finished with a pass. The defaults keep the stored balance and time text.
            finishFinal(0)
            return
        }

        // Session finished: compute rewards and the final state
        var coinsEarned = 0
        // A failed session keeps these session values unchanged.
        var newTotalCoinBalance = session.totalCoinBalance
        var timeTakenStr = session.timeTakenFormatted

        if (overallResult == OverallResult.OVERALL_PASS) {
            val wasActive = AlarmSession.isActive()
            AlarmSession.endSession()

            viewModel.alarmRepository.deactivateAlarm(session.alarmId)

            // --- Calculate reward based on time taken ---
            val startedAt = session.startedAtIso.takeIf { it.isNotBlank() } ?: Instant.now().toString()
            val endedAt = Instant.now().toString()
            val reward = try {
                val startInstant = Instant.parse(startedAt)
                val endInstant = Instant.parse(endedAt)
                val secondsTaken = Duration.between(startInstant, endInstant).seconds
                // Tiers are checked from the shortest up, and the first match wins. For example,
                // 75 seconds fails the first check and passes the second, giving 35; 300 seconds
                // or more gives 10.
                when {
                    secondsTaken < 60 -> 50
                    secondsTaken < 90 -> 35
                    secondsTaken < 120 -> 30
                    secondsTaken < 180 -> 25
                    secondsTaken < 240 -> 20
                    secondsTaken < 300 -> 15
                    else -> 10
                }
            } catch (e: Exception) {
                // An unparsable start time earns the lowest tier.
                10
            }
            coinsEarned = reward

            // --- Optimistic local coin update ---
            val currentLocalBalance = viewModel.secureStorage.getCoins()
            val optimisticBalance = currentLocalBalance + coinsEarned
            // The reward is written locally before any server call, so the local balance already
            // includes it even if the server call below fails and the reward is only queued.
            viewModel.secureStorage.setCoins(optimisticBalance)
            newTotalCoinBalance = optimisticBalance

            // Optimistic streak increment
            val currentLocalStreak = viewModel.secureStorage.getStreak()
            viewModel.secureStorage.setStreak(currentLocalStreak + 1)

            // --- Server verification: streak ---
            try {
                val result = viewModel.supabaseApi.incrementUserStreak(session.uid)
                if (result != null) {
                    val serverStreak = result.first
                    // A server streak of zero or less is treated like a failed call and queued.
                    // The local optimistic increment stays in place.
                    if (serverStreak > 0) {
                        viewModel.secureStorage.setStreak(serverStreak)
                    } else {
                        viewModel.offlineSyncManager.enqueueStreakIncrement(session.sessionId, session.uid)
                    }
                } else {
                    viewModel.offlineSyncManager.enqueueStreakIncrement(session.sessionId, session.uid)
                }
            } catch (e: Exception) {
                Log.e("GameDebug", "Error updating streak — enqueuing", e)
                viewModel.offlineSyncManager.enqueueStreakIncrement(session.sessionId, session.uid)
            }

            // --- Server verification: coins ---
            try {
                val (success, newBalance) = viewModel.supabaseApi.processCoinTransaction(
                    coinsEarned, session.uid, "wake_up_reward"
                )
                if (success) {
                    // The server's balance replaces the optimistic local sum, both in storage and
                    // in the value passed to finishFinal.
                    newTotalCoinBalance = newBalance
                    viewModel.secureStorage.setCoins(newBalance)
                } else {
                    viewModel.offlineSyncManager.enqueueCoinReward(coinsEarned, session.sessionId, session.uid)
                }
            } catch (e: Exception) {
                Log.e("GameDebug", "Error processing coin transaction — enqueuing", e)
                viewModel.offlineSyncManager.enqueueCoinReward(coinsEarned, session.sessionId, session.uid)
            }

            // --- Format time taken ---
            val startInstant = try { Instant.parse(startedAt) } catch (e: Exception) { Instant.now() }
            val endInstant = try { Instant.parse(endedAt) } catch (e: Exception) { Instant.now() }
            // startedAt and endedAt are parsed again here; an unparsable value falls back to the
            // current instant.
            val secs = Duration.between(startInstant, endInstant).seconds
            // A negative duration is clamped to zero, giving "00:00". For example, 135 seconds
            // gives 2 minutes and 15 seconds, formatted as "02:15". Minutes are not capped, so
            // 3725 seconds gives "62:05".
            val safeSecs = maxOf(secs, 0)
            val mins = safeSecs / 60
            val rem = safeSecs % 60
            timeTakenStr = String.format("%02d:%02d", mins, rem)

            // AlarmStopRequested is emitted before the toast, so collectors see the stop first.
            viewModel.mutableEvents.emit(AlarmStopRequested)

            viewModel.mutableEvents.emit(ShowToast("Session Passed! +$coinsEarned coins earned."))
        } else {
            // A failed session gets no reward and no streak change, and the alarm is not
            // deactivated here.
            viewModel.mutableEvents.emit(ShowToast("Session Failed! Choose how to dismiss your alarm."))
        }

        finishFinal(coinsEarned, newTotalCoinBalance, timeTakenStr)
    }

    /**
     * This is the single place where the results reach the UI state. The defaults let the
     * running-session path reuse the session's stored balance and time text.
     */
    private suspend fun finishFinal(coinsEarned: Int, totalCoinBalance: Int = session.totalCoinBalance, timeTakenFormatted: String = session.timeTakenFormatted) {
        // update applies the copy to the latest state value, so fields not listed here keep
        // whatever they currently hold. currentGameIndex advances by one only while the session is
        // running.
        viewModel.stateFlow.update { currentState ->
            currentState.copy(
                state = newState,
                currentGameIndex = if (sessionFinished) gameIndex else gameIndex + 1,
                results = results,
                status = status,
                totalPassed = totalPassed,
                overallResult = overallResult,
                coinsEarned = if (sessionFinished && overallResult == OverallResult.OVERALL_PASS) coinsEarned else currentState.coinsEarned,
                totalCoinBalance = totalCoinBalance,
                timeTakenFormatted = timeTakenFormatted
            )
        }
    }
}
