/*
 * Runs one alarm's game session. It holds the screen state in a StateFlow, records each game's
 * result and, after the last game, decides pass or fail. It then hands the saving to separate job
 * classes, which receive this ViewModel and write back through stateFlow and mutableEvents.
 * Leaving the screen starts a grace timer that leads to a rage quit unless it is cancelled. The
 * checkout barrier offers a TickPass or Colour Tap recovery. Game results, Colour Tap completion
 * and rage quit first check AlarmSession, so they do nothing once the session has ended.
 */
package app.game

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.repository.AlarmRepository
import app.alarm.ui.AlarmSession
import storage.SecureStorage
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import app.sync.OfflineSyncManager
import com.valbeno.alarm.AlarmService
import dagger.hilt.android.qualifiers.ApplicationContext
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class GameRunnerViewModel(
    @ApplicationContext val context: Context,
    val supabaseApi: SupabaseApi,
    val supabaseClientManager: SupabaseClientManager,
    val alarmRepository: AlarmRepository,
    val offlineSyncManager: OfflineSyncManager,
    val secureStorage: SecureStorage,
) : ViewModel() {

    /**
     * Results start as five null slots, one per game, filled by index in onGameResult;
     * totalBubbles starts at 6 and grows by one per Ascending Order penalty.
     */
    private val _uiState = MutableStateFlow(
        GameRunnerUiState(
            state = GameState.LOADING,
            alarmId = "",
            sessionId = "",
            uid = "",
            gamesOrder = emptyList(),
            currentGameIndex = 0,
            results = MutableList(5) { null },
            status = "in_progress",
            totalPassed = 0,
            overallResult = null,
            totalBubbles = 6,
            tickPassCount = 0,
            colorTapSequence = emptyList(),
            elapsedSeconds = 0,
            coinsEarned = 0,
            totalCoinBalance = 0,
            timeTakenFormatted = "00:00",
            startedAtIso = "",
        ),
    )
    val uiState: StateFlow<GameRunnerUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val _events = MutableSharedFlow<GameRunnerEvent>()
    val events: SharedFlow<GameRunnerEvent> = _events.asSharedFlow()

    /**
     * Held so they can be cancelled: graceJob by cancelGracePeriodJob when the user comes back,
     * penaltyJob by cancelPenaltyJob on rage quit or Colour Tap recovery.
     */
    var graceJob: Job? = null
    var penaltyJob: Job? = null

    /**
     * Set to the current time each time a grace timer starts.
     */
    var sessionStartMillis: Long = 0
    var rageQuitHandled = false

    /**
     * Set once this ViewModel has claimed the rage quit, so later calls to onRageQuit return at
     * once.
     */
    var rageQuitClaimed = false

    /**
     * Sends ACTION_STOP to AlarmService through startService; any exception is logged rather than
     * thrown, so the caller carries on.
     */
    fun stopAlarmService(context: Context) {
        try {
            val intent = Intent(context, AlarmService::class.java)
            intent.action = "ACTION_STOP"
            context.startService(intent)
        } catch (e: Exception) {
            Log.e("GameRunnerViewModel", "Error stopping alarm service", e)
        }
    }

    fun cancelPenaltyJob() {
        penaltyJob?.cancel()
        penaltyJob = null
    }

    /**
     * The message is logged only while the timer is still running, that is, when the user came
     * back before it finished; cancelling and clearing always happen.
     */
    fun cancelGracePeriodJob() {
        if (graceJob?.isActive == true) {
            Log.d("GameRunner", "User returned within 5 seconds — grace period cancelled. No penalty.")
        }
        graceJob?.cancel()
        graceJob = null
    }

    /**
     * Permanent rage quit — session is terminated immediately.
     * Guards in order:
     * 1. rageQuitClaimed — this ViewModel already handled it
     * 2. AlarmSession.isEnded() — the session has already ended
     * 3. claimPenalty() — another handler may already have claimed it
     */
    fun onRageQuit(context: Context) {
        val state = _uiState.value
        val alarmId = state.alarmId
        // uid falls back to the signed-in Supabase user, then to the id in secure storage, then to
        // an empty string.
        val uid = state.uid.ifBlank {
            supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id ?: (SecureStorage(context).getUserId() ?: "")
        }

        if (rageQuitClaimed) return
        if (AlarmSession.isEnded()) return

        // Only the handler that gets true from claimPenalty goes on; any other handler logs and
        // stops here.
        val claimed = AlarmSession.claimPenalty("")
        if (!claimed) {
            Log.d("SESSION", "Rage quit already claimed by another handler — skipping duplicate")
            return
        }

        rageQuitClaimed = true

        // Both timers are cancelled and the session is ended before syncing, so later game results
        // and Colour Tap completion are refused by their isEnded checks.
        cancelPenaltyJob()
        cancelGracePeriodJob()
        AlarmSession.endSession()

        Log.d("SESSION", "Game runner session ended via rage quit — state: ${state.state}")

        Log.d("GameRunner", "Confirming rage quit across GameRunner / Checkout / ColorTap!")
        // The sync runs in its own scope with NonCancellable rather than in viewModelScope, so it
        // is not cancelled when the ViewModel is cleared as the user leaves.
        CoroutineScope(Dispatchers.IO + NonCancellable).launch {
            RageQuitSyncJob(context, this@GameRunnerViewModel, alarmId, uid).run()
        }
    }

    /** Session is active while in progress, in a game, or in checkout/color tap recovery. */
    fun isSessionActive(): Boolean {
        val state = _uiState.value
        // Returns true in the initial state as well, since status starts as "in_progress".
        return state.status == "in_progress" ||
            state.state == GameState.GAME_ACTIVE ||
            state.state == GameState.CHECKOUT_BARRIER ||
            state.state == GameState.COLOR_TAP_RECOVERY
    }

    /** Records the result of the current game and determines the overall pass/fail. */
    fun onGameResult(result: GameResult) {
        if (AlarmSession.isEnded()) {
            Log.d("SESSION", "Game result blocked — session already ended")
            return
        }
        val state = _uiState.value
        val currentIndex = state.currentGameIndex
        val updated = state.results.toMutableList()
        // A result for an index outside the slots is not stored, though the state still moves on
        // as worked out below.
        if (currentIndex in updated.indices) {
            updated[currentIndex] = result
        }
        val passedCount = updated.count { it == GameResult.PASSED }
        // With five games, index 4 is last; an empty gamesOrder makes every index count as last,
        // since size - 1 is -1.
        val isLastGame = currentIndex >= state.gamesOrder.size - 1
        // Example: results PASSED, FAILED, PASSED, PASSED, FAILED at index 4 give passedCount 3,
        // so status "passed", OVERALL_PASS and SESSION_COMPLETE; with only two passes the user
        // goes to CHECKOUT_BARRIER instead.
        val newStatus = when {
            isLastGame -> if (passedCount >= 3) "passed" else "failed"
            else -> "in_progress"
        }
        val overall = when {
            isLastGame && passedCount >= 3 -> OverallResult.OVERALL_PASS
            isLastGame -> OverallResult.OVERALL_FAIL
            else -> null
        }
        val overallResultName = if (isLastGame) {
            if (passedCount >= 3) "PASSED" else "FAILED"
        } else null
        val newState = when {
            isLastGame -> when (overall) {
                OverallResult.OVERALL_PASS -> GameState.SESSION_COMPLETE
                else -> GameState.CHECKOUT_BARRIER
            }
            else -> GameState.GAME_ACTIVE
        }
        // The screen shows LOADING while SessionResultUpdater runs on IO; it gets the snapshot
        // from before this call and every value worked out above, including newState.
        _uiState.update { it.copy(state = GameState.LOADING) }
        viewModelScope.launch(Dispatchers.IO) {
            SessionResultUpdater(state, currentIndex, result, this@GameRunnerViewModel, updated, isLastGame, newStatus, passedCount, overallResultName, overall, newState).updateResult()
        }
    }

    // ── Members the screen, the activity and the session jobs use ──

    val stateFlow: MutableStateFlow<GameRunnerUiState> get() = _uiState
    val mutableEvents: MutableSharedFlow<GameRunnerEvent> get() = _events

    /** Set once Start Task has created the session, so a second start does nothing. */
    var sessionStarted = false

    /** The user left the game: the rage quit is confirmed unless they are back within 5 seconds. */
    fun triggerRageQuitCooldownPenalty(context: Context) {
        // A leave while a timer is already running is ignored, so repeated leaves neither start
        // extra timers nor reset the start time.
        if (graceJob?.isActive == true) return
        sessionStartMillis = System.currentTimeMillis()
        graceJob = viewModelScope.launch { RageQuitGraceTimer(this@GameRunnerViewModel, context).run() }
    }

    suspend fun insertGameSessionRecord(type: GameType, sessionId: String, uid: String) =
        SessionRecordInserter(type, this, sessionId, uid).run()

    /** Checkout barrier: spend one TickPass to end the alarm. */
    fun useTickPass(listener: app.compose.theme.CheckoutCallback) {
        // uid and alarmId are read once here, before the IO work starts.
        val s = _uiState.value
        viewModelScope.launch(Dispatchers.IO) { CheckoutFlow(this@GameRunnerViewModel, s.uid, s.alarmId, listener).run() }
    }

    /** Checkout barrier: play Colour Tap to recover instead. */
    fun startColorTapRecovery() {
        // The pending penalty job is cancelled before the recovery game begins.
        cancelPenaltyJob()
        _uiState.update { it.copy(state = GameState.COLOR_TAP_RECOVERY) }
    }

    /** Colour Tap finished: the alarm is dismissed, the streak kept and 10 coins earned. */
    fun completeColorTapRecoveryGame(sequence: List<String>) {
        if (AlarmSession.isEnded()) return
        // The session is ended before the job launches, so a second call returns at the check
        // above.
        AlarmSession.endSession()
        val s = _uiState.value
        viewModelScope.launch(Dispatchers.IO) { RecoverGameSessionJob(this@GameRunnerViewModel, s.alarmId, s.uid, s.sessionId, sequence, s).run() }
    }

    /** Colour Paint streak after each answer; [onStreak] gets the server's streak (or the local one). */
    fun updateStroopStreak(streak: Int, passed: Boolean, failed: Boolean, onStreak: (Int) -> Unit) {
        // uid and sessionId are read now and the server update runs on IO; this updater and the
        // two below pass the callback through unchanged.
        val s = _uiState.value
        viewModelScope.launch(Dispatchers.IO) { app.game.updateStroopStreak(supabaseApi, s.uid, s.sessionId, streak, passed, failed, onStreak) }
    }

    fun updateTowerBuilderStreak(streak: Int, passed: Boolean, failed: Boolean, onStreak: (Int) -> Unit) {
        val s = _uiState.value
        viewModelScope.launch(Dispatchers.IO) { towerStreakUpdate(passed, failed, this@GameRunnerViewModel, s.uid, s.sessionId, streak, onStreak) }
    }

    fun updateCopycatCorrectCount(correctCount: Int, passed: Boolean, onCount: (Int) -> Unit) {
        val s = _uiState.value
        viewModelScope.launch(Dispatchers.IO) { app.game.updateCopycatCorrectCount(supabaseApi, s.uid, s.sessionId, correctCount, passed, onCount) }
    }

    /** Ascending Order: a wrong tap (wrong taps in a row, wrong taps in all). */
    fun updateAscendingOrderWrongTap(wrongTapCount: Int, totalWrongTaps: Int) {
        val s = _uiState.value
        viewModelScope.launch(Dispatchers.IO) {
            // A failure is only logged; the wrong tap is not sent again.
            try {
                syncAscendingOrderWrongTap(supabaseApi, s.sessionId, s.uid, wrongTapCount, totalWrongTaps)
            } catch (e: Exception) {
                Log.w("GameRunner", "Error syncing ascending order wrong tap: ${e.message}")
            }
        }
    }

    /** Ascending Order: two wrong taps in a row added a bubble; the bubbles on screen and their order. */
    fun updateAscendingOrderPenaltyBubble(wrongTapCount: Int, totalWrongTaps: Int, bubbleNumbers: List<Int>, correctOrder: List<Int>) {
        // updateAndGet increments atomically and returns the new state, so the sync gets the
        // raised count: the first penalty sends 7.
        val s = _uiState.updateAndGet { it.copy(totalBubbles = it.totalBubbles + 1) }
        viewModelScope.launch(Dispatchers.IO) {
            syncAscendingOrderPenalty(supabaseApi, s.sessionId, s.uid, wrongTapCount, totalWrongTaps, bubbleNumbers, correctOrder, s.totalBubbles)
        }
    }
}
