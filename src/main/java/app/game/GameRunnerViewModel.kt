package app.game

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.data.AlarmRepository
import app.alarm.ui.AlarmSession
import app.storage.SecureStorage
import app.supabase.SupabaseApi
import app.supabase.SupabaseAuthClient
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
import kotlinx.coroutines.launch

class GameRunnerViewModel(
    @ApplicationContext private val context: Context,
    val supabaseApi: SupabaseApi,
    private val supabaseClientManager: SupabaseAuthClient,
    private val alarmRepository: AlarmRepository,
    private val offlineSyncManager: OfflineSyncManager,
    private val secureStorage: SecureStorage,
) : ViewModel() {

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
     * Created with no replay, so an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<GameRunnerEvent>()
    val events: SharedFlow<GameRunnerEvent> = _events.asSharedFlow()

    private var graceJob: Job? = null
    private var penaltyJob: Job? = null

    private var sessionStartMillis: Long = 0
    private var rageQuitHandled = false

    /**
     * Never reset here, so one instance handles a rage quit at most once.
     */
    private var rageQuitClaimed = false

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
        // Falls back to the signed-in user, then the stored id, then an empty string.
        val uid = state.uid.ifBlank {
            supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id ?: (SecureStorage(context).getUserId() ?: "")
        }

        // Both guards run before the claim, so no penalty is claimed for a handled or ended
        // session.
        if (rageQuitClaimed) return
        if (AlarmSession.isEnded()) return

        val claimed = AlarmSession.claimPenalty("")
        if (!claimed) {
            Log.d("SESSION", "Rage quit already claimed by another handler — skipping duplicate")
            return
        }

        rageQuitClaimed = true

        // Pending jobs are cancelled before the session ends, so neither keeps running after it.
        cancelPenaltyJob()
        cancelGracePeriodJob()
        AlarmSession.endSession()

        Log.d("SESSION", "Game runner session ended via rage quit — state: ${state.state}")

        Log.d("GameRunner", "Confirming rage quit across GameRunner / Checkout / ColorTap!")
        // This uses its own non-cancellable scope rather than viewModelScope, so the sync finishes
        // even if this ViewModel is cleared as the screen closes.
        CoroutineScope(Dispatchers.IO + NonCancellable).launch {
            RageQuitSyncJob(context, this@GameRunnerViewModel, alarmId, uid)
        }
    }

    /** Session is active while in progress, in a game, or in checkout/color tap recovery. */
    fun isSessionActive(): Boolean {
        val state = _uiState.value
        // An "in_progress" status counts as active on its own, even while the state is LOADING.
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
        if (currentIndex in updated.indices) {
            updated[currentIndex] = result
        }
        val passedCount = updated.count { it == GameResult.PASSED }
        // With an empty gamesOrder this is -1, so index 0 counts as the last game. With five
        // games, index 4 is last.
        val isLastGame = currentIndex >= state.gamesOrder.size - 1
        val newStatus = when {
            // Three passes decide the session: three of five passes, two fails. A fail leads to
            // CHECKOUT_BARRIER.
            isLastGame -> if (passedCount >= 3) "passed" else "failed"
            else -> "in_progress"
        }
        val overall = when {
            isLastGame && passedCount >= 3 -> OverallResult.OVERALL_PASS
            isLastGame -> OverallResult.OVERALL_FAIL
            else -> null
        }
        val completedAt = if (isLastGame) {
            if (passedCount >= 3) "PASSED" else "FAILED"
        } else null
        val newState = when {
            isLastGame -> when (overall) {
                OverallResult.OVERALL_PASS -> GameState.SESSION_COMPLETE
                else -> GameState.CHECKOUT_BARRIER
            }
            else -> GameState.GAME_ACTIVE
        }
        // LOADING is shown at once. The computed state lands later from the IO coroutine, and any
        // update made in between is overwritten.
        _uiState.update { it.copy(state = GameState.LOADING) }
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { s ->
                s.copy(
                    state = newState,
                    results = updated,
                    totalPassed = passedCount,
                    overallResult = overall,
                    status = newStatus,
                    currentGameIndex = if (isLastGame) currentIndex else currentIndex + 1,
                )
            }
        }
    }
}
