package com.valbeno.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.alarm.ui.GameRunnerContent
import app.alarm.ui.AlarmSession
import app.game.GameRunnerViewModel
import app.ui.helpers.AppUtils.Companion.GameScreen as GameRunnerScreen
import com.valbeno.app.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GameRunnerActivity : ComponentActivity(), dagger.hilt.internal.GeneratedComponentManager<Any> {

    /** Hilt's generated base, written out: ActivityInjector (kind 1) injects once a context is available. */
    @JvmField var injected = false
    private val componentManager by lazy { dagger.hilt.android.internal.managers.ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(app.alarm.ui.ActivityInjector(this, 1))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    private val viewModel: GameRunnerViewModel by viewModels()

    /**
     * Exit flags that stop onPause and onDestroy from punishing a deliberate exit.
     */
    private var backgroundHandled = false
    private var rageQuitConfirmed  = false
    var exitRequested      = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empty when the launch intent has no id.
        val alarmId = intent.getStringExtra("ALARM_ID") ?: ""

        // The game screen inside the app's theme (GameRunnerContent kind 1 wraps kind 0).
        setContent {
            GameRunnerContent(alarmId, this, 1).invoke()
        }
    }

    /** The game session of [alarmId]: each way out of it ends the session, then [onClose]. */
    @Composable
    fun GameSession(alarmId: String, onClose: () -> Unit) {
        GameRunnerScreen(
            onWin = {
                exitRequested = true
                AlarmSession.finish(stopAlarmService = false)
                onClose()
            },
            onFail = {
                exitRequested = true
                AlarmSession.finish(stopAlarmService = false)
                onClose()
            },
            alarmId = alarmId,
            viewModel = viewModel,
            onRageQuitDetected = {
                exitRequested = true
                AlarmSession.finish(stopAlarmService = false)
                onClose()
            }
        )
    }

    /**
     * Treats the activity being destroyed mid-game (e.g. swiped away from recents)
     * as an immediate rage quit. Configuration changes are ignored.
     */
    override fun onDestroy() {
        Log.d("RageQuitDetect", "onDestroy fired \u2014 checking rage quit status")
        if (isChangingConfigurations) {
            Log.d("RageQuitDetect", "onDestroy fired due to configuration change \u2014 skipping rage quit penalty")
            super.onDestroy()
            return
        }
        // Each guard is a path that has already settled the exit: a confirmed rage quit, a win,
        // fail or detected quit, a claim by the ViewModel, or a handled background. This keeps the
        // penalty from being applied twice.
        if (!rageQuitConfirmed && !exitRequested && !viewModel.rageQuitClaimed && !backgroundHandled) {
            // A destroy after the session ended or the game stopped carries no penalty.
            if (!AlarmSession.ended && viewModel.isSessionActive()) {
                rageQuitConfirmed = true
                Log.d("RageQuitDetect", "App swiped from recents \u2014 rage quit confirmed immediately")
                // Runs detached from the activity, which is being torn down
                CoroutineScope(Dispatchers.IO + NonCancellable).launch {
                    viewModel.onRageQuit(applicationContext)
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Called when the user presses Home, Recents, swipes away the app, or
     * locks the phone (power button). onPause fires in all of these cases.
     */
    override fun onPause() {
        super.onPause()
        // Ignore pauses that we initiated (exiting via success/failure or finishing)
        if (backgroundHandled || exitRequested || isFinishing) return

        // Identify what caused the pause for logging purposes
        // (the penalty logic below runs regardless of isInteractive)
        val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (powerManager != null && !powerManager.isInteractive) {
            Log.d("RageQuitDetect", "Power button pressed \u2014 grace period started")
        } else {
            Log.d("RageQuitDetect", "Home button pressed \u2014 grace period started")
            Log.d("RageQuitDetect", "Recent apps opened \u2014 grace period started")
        }

        // A blank uid here means no known user, and then no cooldown penalty is started.
        val userId = viewModel.stateFlow.value.uid.ifBlank {
            // Fall back to the signed-in Supabase user when the state has no uid yet.
            viewModel.supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id ?: ""
        }
        if (userId.isBlank()) return

        // Skipped once the ViewModel has claimed the rage quit, so the penalty is not stacked.
        if (!viewModel.rageQuitClaimed) {
            viewModel.triggerRageQuitCooldownPenalty(applicationContext)
        }
    }

    /**
     * Called when the user returns to GameRunnerActivity.
     * If the session already ended, moves on to the penalty summary (or the main screen).
     * Otherwise confirms the rage quit after 5 seconds away, or cancels the grace period.
     */
    override fun onResume() {
        super.onResume()

        // The session ended while the user was away, so the game is not shown again. A blank or
        // missing pending event id leads to the main screen.
        if (AlarmSession.ended) {
            Log.d("SESSION", "Game runner resumed but session already ended \u2014 checking penalty summary")
            val prefs = getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE)
            val pendingEventId = prefs.getString("pending_penalty_event_id", "")
            val escapeCount = prefs.getInt("pending_penalty_escape_count", 0)
            val next = if (pendingEventId != null && pendingEventId.isNotBlank()) {
                Intent(this, PenaltySummaryActivity::class.java).apply {
                    putExtra("EXTRA_EVENT_ID", pendingEventId)
                    putExtra("EXTRA_ESCAPE_COUNT", escapeCount)
                    // CLEAR_TOP drops activities above the target so Back does not return to the
                    // game.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            } else {
                Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }
            startActivity(next)
            finish()
            return
        }

        // sessionStartMillis is read as the moment the user left; 0 means no recorded absence and
        // gives a duration of 0. For example, leaving at 10,000 and returning at 16,500 gives
        // 6,500 ms.
        val userAwayDuration = if (viewModel.sessionStartMillis > 0L) {
            System.currentTimeMillis() - viewModel.sessionStartMillis
        } else {
            0L
        }
        // Reset so a later resume does not measure from the same stale timestamp.
        viewModel.sessionStartMillis = 0L

        // Confirm the rage quit only if the user was away for the whole grace period
        // and the ViewModel hasn't already claimed it.
        if (!AlarmSession.ended && !viewModel.rageQuitClaimed) {
            // 6,500 ms is at least 5,000, so it confirms. Returning after 4,999 ms cancels the
            // grace period instead.
            if (userAwayDuration >= 5000L) {
                Log.d("GameRunner", "User away for $userAwayDuration ms >= 5000ms \u2014 confirming rage quit")
                viewModel.onRageQuit(applicationContext)
            } else {
                viewModel.cancelGracePeriodJob()
            }
        } else {
            // Reached when the rage quit is already claimed; both pending jobs are cancelled.
            viewModel.cancelGracePeriodJob()
            viewModel.cancelPenaltyJob()
        }
    }
}
