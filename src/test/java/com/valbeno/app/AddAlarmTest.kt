/*
 * Drives the alarm edit screen and AlarmViewModel under Robolectric, with the SupabaseStandIn
 * server running and "u1" stored as the user. Each test builds its form from the app's Hilt
 * singleton component. It then drives the form partly through the Compose screen and partly
 * through the view model's update methods. Results are checked in the alarm repository and the
 * shadow AlarmManager. The first test saves an alarm with a message that needs sanitising, then
 * saves a second alarm five minutes away and expects it to be refused. The second test drags the
 * hour wheel and checks that the hour it stops on is the one saved.
 */
package com.valbeno.app

import android.app.AlarmManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.alarm.ui.AlarmEditScreenKt
import app.alarm.ui.AlarmViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import standin.supabase.SupabaseStandIn
import storage.SecureStorage
import testing.hostedIn
import testing.startStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class)
class AddAlarmTest {
    /**
     * Not annotated as a rule by itself: it runs inside the chain built by hostedIn, so
     * ComponentActivity is registered before this rule launches it.
     */
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules = hostedIn(compose)

    private lateinit var server: SupabaseStandIn
    /**
     * A getter, so every use reads the application context of the test that is running now.
     */
    private val app get() = ApplicationProvider.getApplicationContext<ValbeNoApp>()

    @Before
    fun start() {
        // startStandIn retries while another run holds the server's port, so this can block for a
        // while before the test starts.
        server = startStandIn()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // commit() writes synchronously, so the view model already sees "u1" when it saves; the
        // first test expects the saved alarm's userId to be "u1".
        SecureStorage(app).prefs.edit().putString("custom_user_id", "u1").commit()
    }

    @After
    fun stop() = server.close()

    private fun newForm(): AlarmViewModel {
        // The cast only succeeds while the app's generated component is this implementation class.
        val component = app.generatedComponent() as `DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`
        // Index 0 is the one this test uses to get an AlarmViewModel; an index that yields another
        // type fails at this cast with ClassCastException.
        return SingletonComponentProvider(component, null, 0).get() as AlarmViewModel
    }

    /**
     * Saves and polls isLoading, because the save finishes on other threads and posts back to the
     * main looper.
     */
    private fun AlarmViewModel.saveAndWait() {
        saveAlarm()
        // Up to 200 rounds with a 25 ms sleep each, roughly 5 seconds, before giving up.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            // Checked after idling, so state that was posted to the main looper has already been
            // applied.
            if (!uiState.value.isLoading) return
            Thread.sleep(25)
        }
        throw AssertionError("save did not finish")
    }

    @Test
    fun saveStoresTheSanitisedAlarmAndSchedulesItAndAConflictingTimeIsRefused() = runBlocking {
        val form = newForm()
        var back = 0
        // The back callback counts calls; a finished save calls it once, and the wait below uses
        // that as its signal.
        compose.setContent { AlarmEditScreenKt.AlarmEditScreen({ back++ }, form) }
        // isAm is false, so this is 6:45 PM, which matches the PM times in the conflict message
        // further down.
        form.updateTime(6, 45, false)
        compose.onNodeWithText("Alarm Label").performTextReplacement("Gym")
        form.updateVoiceAlarm(true)
        // The expected stored text is "Run now  go": the angle brackets, the ampersand and the
        // quotes are dropped, and the two spaces that stood around "&" remain.
        form.updateTtsMessage("Run <now> & \"go\"")
        // Scrolled into view first, because the click needs the button to be on screen inside the
        // form.
        compose.onNodeWithText("Save Alarm").performScrollTo().performClick()
        // Idles the main looper on every poll so the save's callbacks run, and allows up to 10
        // seconds.
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); Thread.sleep(25); back == 1 }
        val saved = form.alarmRepository.getActiveAlarms().single()
        // One list comparison, so a failure shows every field side by side.
        assertEquals(listOf<Any>(6, 45, false, "Gym", true, "Run now  go", "u1"),
            listOf(saved.hour, saved.minute, saved.isAm, saved.label, saved.isVoiceAlarm, saved.ttsMessage, saved.userId))
        assertEquals(1, shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.size)

        // 6:50 PM is only five minutes after 6:45 PM, which is inside the 10-minute gap; the
        // message offers 6:35 and 6:55, ten minutes either side of the saved alarm.
        val second = newForm()
        second.updateTime(6, 50, false)
        second.saveAndWait()
        assertFalse(second.uiState.value.isAlarmSaved)
        assertEquals(
            "You are unable to set this alarm because active alarms must be at least 10 minutes apart. You can set an alarm before 6:35 PM or after 6:55 PM.",
            second.uiState.value.alarmConflictMessage
        )
        // The refused save leaves the repository holding just the first alarm.
        assertEquals(1, form.alarmRepository.getActiveAlarms().size)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun theHourWheelReportsTheEntryItComesToRestOn() = runBlocking {
        val form = newForm()
        form.updateTime(7, 0, true)
        compose.setContent { AlarmEditScreenKt.AlarmEditScreen({}, form) }
        // Height of one wheel entry in pixels; drags are measured in multiples of it.
        val entry = with(compose.density) { 56.dp.toPx() }
        // Drag the hour wheel by a number of entries and let go without flinging.
        fun drag(from: String, entries: Float) = compose.onNodeWithText(from).performTouchInput {
            down(center)
            // Ten equal upward steps; a positive entry count moves the wheel towards later hours.
            repeat(10) { moveBy(Offset(0f, -entries * entry / 10)) }
            // The 500 ms pause before lifting leaves no velocity, so the wheel settles without a
            // fling.
            advanceEventTime(500)
            up()
        }
        // 2.4 entries from 7 comes to rest on 9, the nearest whole entry.
        drag("7", 2.4f)
        compose.waitForIdle()
        assertEquals(9, form.uiState.value.hour)
        // Dragging back two entries from 9 returns to 7.
        drag("9", -2f)
        compose.waitForIdle()
        assertEquals(7, form.uiState.value.hour)
        // The saved hour must be the one the wheel settled on, not any value seen during the
        // drags.
        form.saveAndWait()
        assertEquals(7, form.alarmRepository.getActiveAlarms().single().hour)
    }
}
