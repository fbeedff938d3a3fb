/*
 * Shows the penalty summary over the lock screen. onCreate wakes the screen and lifts the window
 * above the keyguard, asks the keyguard to dismiss, sets the Compose content, then starts a loader
 * on an IO coroutine in the lifecycle scope; the content and the loader both get this activity,
 * whose public state fields start empty, at zero and true.
 */
package com.valbeno.alarm

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.alarm.ui.ActivityWindowUtil
import app.alarm.ui.PenaltySummaryContent
import app.alarm.ui.PenaltySummaryLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Full-screen summary shown after an alarm session ends with a pending penalty.
 * Launched over the lock screen via showWhenLocked flags.
 */
class PenaltySummaryActivity : ComponentActivity() {

    @JvmField val eventId = mutableStateOf("")
    @JvmField val escapeCount = mutableIntStateOf(0)
    @JvmField val showPenalty = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window flags are set on every release; from API 27 the helper calls below are made as
        // well.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityWindowUtil.showSummaryOverLockScreen(this)
            ActivityWindowUtil.turnSummaryScreenOn(this)
        }

        // Null when the service is unavailable, and the safe call then skips the dismiss request;
        // the null callback means the outcome is not observed.
        val km = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        km?.requestDismissKeyguard(this, null)

        setContent {
            PenaltySummaryContent(this, 2).invoke()
        }

        // The extras (the pending penalty the launcher read from prefs) fill the summary.
        lifecycleScope.launch(Dispatchers.IO) {
            // Cancelled with the lifecycle scope if the activity is destroyed first.
            PenaltySummaryLoader(this@PenaltySummaryActivity).invoke()
        }
    }

}
