package com.valbeno.app

import app.alarm.ui.AlarmSession
import ads.RewardedAdManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import com.valbeno.alarm.AlarmService
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.theme.AppTheme
import app.ui.helpers.AppNavigation
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager

@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    // Hilt's generated base, written out: MainActivityInjector fills the @Inject fields once a
    // context is available, before onCreate reads them.
    @JvmField var injected = false
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(MainActivityInjector(this))
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    @Inject lateinit var supabaseClientManager: SupabaseClientManager
    @Inject lateinit var supabaseApi: SupabaseApi
    @Inject lateinit var rewardedAdManager: RewardedAdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rewardedAdManager.loadAd()

        // Cancel any pending shame notifications
        run {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as? android.app.AlarmManager
            val receiverName = android.content.ComponentName(
                this,
                "com.valbeno.alarm.ShameNotificationReceiver"
            )
            // These request codes and the component must match the scheduled broadcasts.
            // FLAG_NO_CREATE returns null when no match exists, so nothing new is created here.
            listOf(1000, 1001, 1002).forEach { requestCode ->
                val cancelIntent = Intent().apply { component = receiverName }
                val pendingCancel = android.app.PendingIntent.getBroadcast(
                    this,
                    requestCode,
                    cancelIntent,
                    android.app.PendingIntent.FLAG_NO_CREATE or android.app.PendingIntent.FLAG_IMMUTABLE
                )
                if (pendingCancel != null) {
                    // Both the AlarmManager entry and the PendingIntent itself are cancelled.
                    alarmManager?.cancel(pendingCancel)
                    pendingCancel.cancel()
                }
            }
        }

        // ━━━━━━━━━━━━━━━━ SESSION RESET ━━━━━━━━━━━━━━━━
        // Reset the shared alarm session state.
        AlarmSession.active = false
        AlarmSession.ended = false
        AlarmSession.emergency = false
        AlarmSession.stopping = false
        AlarmSession.paused = false
        AlarmSession.penaltyClaimed.set(false)
        AlarmSession.claimedSessionIds.clear()
        android.util.Log.d("SESSION", "Alarm session reset")
        android.util.Log.d("SESSION", "Session reset on Dashboard load")

        // Show the app UI
        setContent {
            AppTheme(false) {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    AppNavigation()
                }
            }
        }
    }

    override fun onDestroy() {
        // Stop the alarm service only if the session is paused and not already stopping
        val shouldStopAlarm = AlarmSession.paused && !AlarmSession.stopping
        
        // This is true only during an emergency silence (paused) with no stop under way. In that
        // case the service gets ACTION_STOP; a rotation or a close while an alarm rings leaves it.
        if (shouldStopAlarm) {
            android.util.Log.d("ALARM_STOP", "MainActivity destroyed/swiped during emergency silence — stopping AlarmService")
            try {
                val intent = Intent(this, com.valbeno.alarm.AlarmService::class.java).apply {
                    action = "ACTION_STOP"
                }
                // startService can throw, for example under background-start restrictions. The
                // failure is only logged.
                startService(intent)
            } catch (e: Exception) {
                android.util.Log.w("ALARM_STOP", "Failed to send ACTION_STOP on MainActivity destroy: ${e.message}")
            }
        }
        super.onDestroy()
    }

    override fun onResume() { super.onResume()
        // A penalty not yet acknowledged is shown again (RageQuitPenaltyCheck, on IO).
        lifecycleScope.launch(block = PenaltyCheckLauncher(this, null))
    }
}
