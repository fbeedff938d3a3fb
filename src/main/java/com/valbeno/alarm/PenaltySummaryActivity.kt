package com.valbeno.alarm

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.alarm.ui.ActivityWindowUtil
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Full-screen summary shown after an alarm session ends with a pending penalty.
 * Launched over the lock screen via showWhenLocked flags.
 */
class PenaltySummaryActivity : ComponentActivity() {

    private val eventId = mutableStateOf("")
    private val escapeCount = mutableIntStateOf(0)
    /**
     * Starts true, so the penalty is shown until the backend or local state says otherwise.
     */
    private val showPenalty = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        // On O_MR1 and later the helper also applies lock screen and screen on behaviour; older
        // releases rely on the window flags above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityWindowUtil.showSummaryOverLockScreen(this)
            ActivityWindowUtil.turnSummaryScreenOn(this)
        }

        val km = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        km?.requestDismissKeyguard(this, null)

        setContent {
            PenaltySummaryScreen(
                showPenalty = showPenalty.value,
                onAcknowledge = { finish() }
            )
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // With no signed-in user nothing is refreshed and showPenalty keeps its true
                // default.
                val userId = SupabaseProvider.client.auth.currentUserOrNull()?.id ?: return@launch

                // Refresh penalty state from the backend, then read the result.
                PenaltyStateValidator.forceRefreshFromBackend(applicationContext, userId)
                
                // Always read from PenaltyStateManager after forced refresh
                withContext(Dispatchers.Main) {
                    // Compose state is written on the main thread.
                    showPenalty.value = PenaltyStateManager.isPenaltyActive.value
                    Log.d("PenaltySummary", "✅ Penalty display loaded from PenaltyStateManager: ${PenaltyStateManager.isPenaltyActive.value}")
                }
            } catch (e: Exception) {
                Log.e("PenaltySummary", "Failed to fetch refresh: ${e.message}", e)
                // On failure, use the state that is already loaded
                withContext(Dispatchers.Main) {
                    // If the refresh throws, the locally held penalty flag decides what is shown.
                    showPenalty.value = PenaltyStateManager.isPenaltyActive.value
                }
            }
        }
    }

}
