/*
 * Robolectric tests for the penalty summary screen that follows a rage quit. The pending penalty's
 * event id and escape count are stored in the ValbeNoPrefs preferences, and the summary is opened
 * with the same values as extras. Acknowledging the summary moves the event id to
 * last_dismissed_rage_quit_id, removes the pending entry and starts MainActivity in a fresh task.
 * On launch, MainActivity reopens the summary when the pending id differs from the last dismissed
 * one. Both tests poll the main looper in 10 ms steps, up to 200 times, until the expected state
 * appears.
 */
package com.valbeno.alarm

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.alarm.ui.PenaltyClearCoroutine
import com.valbeno.app.MainActivity
import com.valbeno.app.ValbeNoApp
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A bare Application is enough for the summary alone; the second test needs the real app class so
 * MainActivity can start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PenaltySummaryTest {
    @Test
    fun summaryShowsThePendingPenaltyAndAcknowledgingForgetsItAndReturnsHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Shown over the lock screen: a locked keyguard keeps the dismiss request pending.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val prefs = app.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE)
        // The same event id and escape count as the intent extras below, as the rage-quit path
        // stores them.
        prefs.edit().putString("pending_penalty_event_id", "e1").putInt("pending_penalty_escape_count", 9).commit()
        val intent = Intent(app, PenaltySummaryActivity::class.java)
            .putExtra("EXTRA_EVENT_ID", "e1").putExtra("EXTRA_ESCAPE_COUNT", 9)
        val activity = Robolectric.buildActivity(PenaltySummaryActivity::class.java, intent).setup().get()
        var tries = 0
        // Waits up to about 2 s, with looper idles and sleeps, for showPenalty to turn false.
        while (activity.showPenalty.value && tries++ < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertFalse(activity.showPenalty.value)
        // The event id and escape count held by the activity match the values stored above.
        assertEquals(listOf<Any>("e1", 9), listOf(activity.eventId.value, activity.escapeCount.intValue))

        // The card's acknowledge button.
        activity.lifecycleScope.launch { PenaltyClearCoroutine(activity).invoke() }
        tries = 0
        // Acknowledging ends by finishing the activity, so the wait stops there.
        while (!activity.isFinishing && tries++ < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(activity.isFinishing)
        // The acknowledged event becomes the last dismissed one, and the pending entry is removed.
        assertEquals("e1", prefs.getString("last_dismissed_rage_quit_id", null))
        assertFalse(prefs.contains("pending_penalty_event_id"))
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The flags must equal exactly NEW_TASK plus CLEAR_TASK, so home replaces the task rather
        // than joining it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
    }

    @Test
    @Config(application = ValbeNoApp::class)
    fun aPenaltyNotYetAcknowledgedIsShownAgainWhenTheAppOpens() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The last dismissed event is e1 while e2 is still pending, so the app must show e2 again.
        app.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE).edit()
            .putString("last_dismissed_rage_quit_id", "e1")
            .putString("pending_penalty_event_id", "e2").putInt("pending_penalty_escape_count", 5).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var summary: Intent? = null
        var tries = 0
        // Polls for the summary intent that MainActivity starts after launch, for up to 200
        // rounds.
        while (summary == null && tries++ < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
            summary = shadowOf(main).nextStartedActivity
        }
        assertEquals(PenaltySummaryActivity::class.java.name, summary!!.component!!.className)
        // The reopened summary carries the pending event e2 and its escape count 5.
        assertEquals(listOf<Any?>("e2", 5), listOf(summary.getStringExtra("EXTRA_EVENT_ID"), summary.getIntExtra("EXTRA_ESCAPE_COUNT", 0)))
    }
}
