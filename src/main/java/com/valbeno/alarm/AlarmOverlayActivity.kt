/*
 * Runs the ring screen and decides how a ring ends from the activity's side. onCreate gives this
 * ring a fresh event id, starts an AlarmSession under it, registers the close-overlay receiver,
 * loads the label and TickPass count, and collects view-model events. endRing stops AlarmService,
 * restarts the main app in a new task and removes this one. startGracePeriod schedules
 * confirmRageQuit after five seconds, and rageQuitLocked together with AlarmSession.claimPenalty
 * keeps the penalty to one log per ring. confirmEnabled and loading are Compose state shared
 * between the two buttons and their click actions.
 */
package com.valbeno.alarm

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.alarm.repository.AlarmRepository
import app.alarm.ui.ActivityInjector
import app.alarm.ui.ActivityWindowUtil
import app.alarm.ui.AlarmOverlayButtons
import app.alarm.ui.AlarmOverlayViewModel
import app.alarm.ui.AlarmSession
import app.alarm.ui.AlarmUiEvent
import app.alarm.ui.AppBroadcastReceiver
import app.alarm.ui.ClockTickCoroutine
import app.alarm.ui.OverlayComposableLambda
import app.alarm.ui.OverlayDismissAction
import app.alarm.ui.PendingAction
import app.alarm.ui.PenaltySummaryLauncher
import app.alarm.ui.RageQuitLogCoroutine
import app.alarm.ui.RingInactivityTimer
import app.alarm.ui.UiMessage
import app.supabase.SupabaseApi
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.github.jan.supabase.gotrue.auth
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.SecureStorage
import app.supabase.SupabaseClientManager

/**
 * The ring overlay: shows the alarm over the lock screen with Start Task (the game session) and
 * dismissal by TickPass. Thirty seconds without a tap start a five-second grace period, after
 * which the escape counts as a rage quit and the penalty summary opens.
 */
class AlarmOverlayActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    /**
     * As lateinit fields they throw if read before being set; supabaseClientManager is first read
     * in onCreate.
     */
    lateinit var supabaseClientManager: SupabaseClientManager
    lateinit var supabaseApi: SupabaseApi
    lateinit var alarmRepository: AlarmRepository

    @JvmField var componentInitialized = false
    private val componentManager by lazy { ActivityComponentManager(this) }

    /**
     * Built through defaultViewModelProviderFactory below, so Hilt's activity factory creates it.
     */
    val viewModel: AlarmOverlayViewModel by viewModels()

    /**
     * Empty when the launching intent has no ALARM_ID extra; it still goes to the label load and
     * the game intent.
     */
    var alarmId: String = ""
    /** This ring's event id: the session key and the id of its escape record. */
    var eventId: String = ""

    /**
     * Passed to the TickPass button's action and to the Start Task button's label content.
     */
    val confirmEnabled = mutableStateOf(false)
    /**
     * Passed to the Start Task button's action; it also shows the spinner on the TickPass button.
     */
    val loading = mutableStateOf(false)
    var waitingForNetwork = false
    /**
     * When true, startGracePeriod does nothing.
     */
    var homeButtonPressed = false
    var pendingNetworkAction = PendingAction.NONE
    /**
     * Read before a grace period starts and again when its five seconds end, so setting it
     * mid-grace still stops the rage quit.
     */
    var graceSuppressed = false
    /**
     * Set by the first confirmRageQuit and never cleared here; it blocks later grace periods and
     * keeps onResume from calling endRing.
     */
    var rageQuitLocked = false

    /**
     * At most one at a time: startCountdownTimer cancels the old timer before making a new one.
     */
    private var countdownTimer: RingInactivityTimer? = null
    /**
     * Runs in lifecycleScope, so it is also cancelled when the activity is destroyed.
     */
    private var graceJob: Job? = null
    /**
     * Kept so onDestroy can unregister it.
     */
    private var closeReceiver: AppBroadcastReceiver? = null

    init {
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Sends viewModels() through Hilt's activity factory, which wraps the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    val isKeyguardLocked: Boolean
        get() = (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags put the window over the keyguard, wake the screen and keep it on while the
        // ring lasts.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        // From API 27 the two ActivityWindowUtil calls run in addition to the flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityWindowUtil.showAlarmOverLockScreen(this)
            ActivityWindowUtil.turnAlarmScreenOn(this)
        }
        alarmId = intent.getStringExtra("ALARM_ID") ?: ""
        // A new id on every onCreate, so a recreated activity starts its session under a new key.
        eventId = UUID.randomUUID().toString()
        AlarmSession.startSession(eventId)

        closeReceiver = AppBroadcastReceiver(this, 0).also {
            // AlarmService.handleRageQuit sends this action with its package set to this app.
            val filter = IntentFilter("com.valbeno.alarm.ACTION_CLOSE_OVERLAY")
            // From API 33 the receiver is registered as not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(it, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(it, filter)
            }
        }
        // The ring screen is left only through its own actions.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

        viewModel.loadAlarmLabel(alarmId)
        // The live auth session's user id comes first and the id kept in SecureStorage second;
        // with neither, the TickPass count is not loaded.
        val userId = supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id
            ?: SecureStorage(applicationContext).getUserId()
        if (userId != null) viewModel.loadTickPass(userId)
        lifecycleScope.launch {
            // Launched in lifecycleScope with no lifecycle gate, so events are handled even while
            // the screen is stopped, until it is destroyed.
            viewModel.events.collect { event ->
                when (event) {
                    // Only a dismissal that spent a TickPass has ended the session; without one
                    // (routeToSetupTask) the alarm keeps ringing and the ring screen stays.
                    AlarmUiEvent.NavigateToHome -> if (AlarmSession.ended) {
                        endRing()
                    } else {
                        Toast.makeText(this@AlarmOverlayActivity, "Failed. Try again.", Toast.LENGTH_SHORT).show()
                    }
                    // The game session opens above the ring screen, which stays beneath it.
                    AlarmUiEvent.NavigateToGame -> startActivity(
                        Intent(this@AlarmOverlayActivity, GameRunnerActivity::class.java).putExtra("ALARM_ID", alarmId)
                    )
                    is UiMessage -> Toast.makeText(this@AlarmOverlayActivity, event.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        setContent { OverlayComposableLambda(1, this).invoke() }
        // The countdown starts as soon as the screen is set up, before any tap.
        startCountdownTimer()
    }

    /** Back in front after the game session above has ended the alarm (won, recovered or checked out). */
    override fun onResume() {
        super.onResume()
        // rageQuitLocked keeps a rage-quit ending, which has already opened the penalty summary,
        // from also calling endRing here.
        if (AlarmSession.ended && !rageQuitLocked) endRing()
    }

    /** The session has ended: the ring stops, the app opens and the ring screen's task goes. */
    private fun endRing() {
        // Cancelled first, so no grace period can fire a rage quit while the ring is ending.
        cancelGraceTimer()
        // ACTION_STOP silences the sound, deactivates the alarm and stops AlarmService.
        startService(Intent(this, AlarmService::class.java).setAction("ACTION_STOP"))
        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, clearing what that task
        // held; finishAndRemoveTask then drops the ring screen from recents.
        startActivity(Intent(this, com.valbeno.app.MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finishAndRemoveTask()
    }

    override fun onDestroy() {
        cancelGraceTimer()
        // The reference is cleared after unregistering, so a second unregister cannot happen.
        closeReceiver?.let { unregisterReceiver(it) }
        closeReceiver = null
        super.onDestroy()
    }

    /** Restarts the 30-second inactivity countdown of the ring screen. */
    fun startCountdownTimer() {
        // Cancelling the old countdown first means two countdowns never run at once.
        countdownTimer?.cancel()
        countdownTimer = RingInactivityTimer(this).also { it.start() }
    }

    /** Stops the inactivity countdown and any grace period under way. */
    fun cancelGraceTimer() {
        countdownTimer?.cancel()
        countdownTimer = null
        graceJob?.cancel()
        graceJob = null
    }

    /** Five seconds more without a tap confirm the rage quit; not once the task has started. */
    fun startGracePeriod() {
        // Any of the three flags makes this a no-op; a grace job already running is replaced, so
        // the five seconds start again.
        if (graceSuppressed || rageQuitLocked || homeButtonPressed) return
        graceJob?.cancel()
        graceJob = lifecycleScope.launch {
            delay(5000L)
            // graceSuppressed is read again after the delay, so a task started during the grace
            // period still cancels the rage quit.
            if (!graceSuppressed) confirmRageQuit()
        }
    }

    /** Logs the rage quit penalty once per ring and opens the penalty summary. */
    suspend fun confirmRageQuit() {
        // These guards stop a second call, and a call after the session has already ended.
        if (rageQuitLocked || AlarmSession.ended) return
        // Locked before the claim, so even a refused claim leaves the screen locked against
        // further grace periods and onResume's endRing.
        rageQuitLocked = true
        // When the claim is refused, this returns without ending the session or opening the
        // summary.
        if (!AlarmSession.claimPenalty(eventId)) return
        AlarmSession.endSession()
        Log.d("RAGEQUIT", "Ring screen rage quit confirmed")
        startService(Intent(this, AlarmService::class.java).setAction("ACTION_STOP"))
        val storage = SecureStorage(applicationContext)
        // The stored escape count plus the four a rage quit adds, e.g. 3 stored give 7; the IntRef
        // box is shared by RageQuitLogCoroutine and PenaltySummaryLauncher, so a change made by
        // the first reaches the second.
        val escapeCount = Ref.IntRef().apply { element = storage.getEscapeCount() + 4 }
        val userId = supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id ?: storage.getUserId()
        if (userId != null) {
            // NonCancellable lets the log finish even if lifecycleScope is cancelled meanwhile;
            // the summary opens only after it returns.
            withContext(Dispatchers.IO + NonCancellable) {
                RageQuitLogCoroutine(storage, this@AlarmOverlayActivity, eventId, escapeCount, userId).run()
            }
        }
        // Opens even without a user id, with the locally computed count.
        PenaltySummaryLauncher(this, eventId, escapeCount).run()
    }

    /** Turns the alarm stream up to full before the game session starts. */
    fun raiseAlarmVolume() {
        // Flag 0 sets the volume without showing UI or playing a sound.
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_ALARM, audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0)
    }

    @Composable
    fun RingScreen() {
        // Recomposes on every change of the view-model state: message, TickPass count and loading.
        val state by viewModel.uiState.collectAsState()
        // The Calendar state survives recompositions; ClockTickCoroutine runs once while the
        // screen stays composed and stops when it leaves.
        val clock = remember { mutableStateOf(Calendar.getInstance()) }
        LaunchedEffect(Unit) { ClockTickCoroutine(clock).invoke() }
        val navy = Color(0xFF0F2552)
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Device-locale time in 12-hour form, e.g. 7:05 AM.
            Text(
                text = SimpleDateFormat("h:mm a", Locale.getDefault()).format(clock.value.time),
                color = navy,
                fontSize = 56.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = state.message,
                color = navy,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(48.dp))
            // The action here takes loading (kind 0) and the label content takes confirmEnabled,
            // so the two buttons share both states.
            OutlinedButton(
                onClick = OverlayDismissAction(this@AlarmOverlayActivity, loading, 0),
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = RoundedCornerShape(28.dp),
                border = BorderStroke(2.dp, Color(0xFF1A56DB)),
                colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.White)
            ) {
                AlarmOverlayButtons(confirmEnabled, 0).invoke(this)
            }
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = OverlayDismissAction(this@AlarmOverlayActivity, confirmEnabled, 1),
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.buttonColors(containerColor = navy)
            ) {
                // The spinner shows for either the local loading flag or the view model's loading
                // state; otherwise the label reads, e.g., Use TickPass (2 left).
                if (loading.value || state.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text("Use TickPass (${state.tickPass} left)", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
