/*
 * Hosts DashboardScreen on a bare ComponentActivity, with two alarms for "u1" saved five minutes
 * apart and only the first one on. Using each alarm's switch, it checks that turning the second on
 * is refused with a dialog. Once the first is off, the second can be turned on and is scheduled.
 * Finally it deletes through the confirmation dialog and checks that the row and its scheduled
 * alarm are both gone. Between UI steps, waitFor advances the main looper so database and
 * view-model results arrive.
 */
package com.valbeno.app

import android.app.AlarmManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import standin.supabase.SupabaseStandIn
import storage.SecureStorage
import testing.hostedIn
import testing.startStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class)
class DashboardTest {
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules = hostedIn(compose)

    private lateinit var server: SupabaseStandIn
    private val app get() = ApplicationProvider.getApplicationContext<ValbeNoApp>()

    @Before
    fun start() {
        server = startStandIn()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        SecureStorage(app).prefs.edit().putString("custom_user_id", "u1").commit()
    }

    @After
    fun stop() = server.close()

    @Test
    fun switchKeepsActiveAlarmsTenMinutesApartAndDeleteAsksThenCancelsAndRemoves() {
        val component = app.generatedComponent() as `DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`
        // Index 4 is the one this test uses to get a DashboardViewModel; a mismatch fails at the
        // cast.
        val vm = SingletonComponentProvider(component, null, 4).get() as DashboardViewModel
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        runBlocking {
            // Wake is 7:00 AM and on, Gym is 7:05 AM and off: five minutes apart, inside the
            // 10-minute gap.
            vm.alarmRepository.saveAlarm(Alarm("a1", "u1", 7, 0, true, "Wake", false, "", true))
            vm.alarmRepository.saveAlarm(Alarm("a2", "u1", 7, 5, true, "Gym", false, "", false))
        }
        compose.setContent { ValbeNoUtils.DashboardScreen(vm, {}, {}) }
        // A switch is found as the toggleable node whose sibling shows the alarm's label.
        fun switchOf(label: String) = compose.onNode(isToggleable() and hasAnySibling(hasText(label)))
        // Reads the active ids straight from the repository, independent of what the screen shows.
        fun active() = runBlocking { vm.alarmRepository.getActiveAlarms() }.map { it.id }
        // Both rows must be loaded before the switches exist to be clicked.
        waitFor { vm.alarms.value.size == 2 }

        switchOf("Gym").performClick()
        waitFor { vm.errorMessage.value != null }
        // The offered times are 6:50 and 7:10, ten minutes either side of the active 7:00 alarm.
        compose.onNodeWithText(
            "Unable to turn on this alarm because active alarms must be at least 10 minutes apart. You can set an alarm before 6:50 AM or after 7:10 AM."
        ).assertExists()
        compose.onNodeWithText("OK").performClick()
        // Dismissing with OK clears the error, and the refused alarm stays off.
        assertNull(vm.errorMessage.value)
        assertEquals(listOf("a1"), active())

        // Turning Wake off first empties the active list, so Gym no longer conflicts.
        switchOf("Wake").performClick()
        waitFor { active().isEmpty() }
        switchOf("Gym").performClick()
        // Turning Gym on schedules it; this is the only alarm in the AlarmManager.
        waitFor { alarms.scheduledAlarms.size == 1 }
        assertEquals(listOf("a2"), active())

        // The delete icon beside Gym only opens a confirmation; nothing is removed yet.
        compose.onNode(hasContentDescription("Delete") and hasAnySibling(hasText("Gym"))).performClick()
        compose.onNodeWithText("Are you sure you want to delete this alarm?").assertExists()
        // The icon has a content description and no text, so this text match hits only the
        // dialog's Delete button.
        compose.onNodeWithText("Delete").performClick()
        waitFor { vm.alarms.value.size == 1 }
        assertNull(runBlocking { vm.alarmRepository.getAlarmById("a2") })
        // Deleting also cancelled Gym's scheduled alarm, leaving none.
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    /** Lets Room's and the view model's work come back to the main looper while the test waits. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // idleFor moves the looper clock forward 50 ms, so delayed tasks run as well as pending
        // ones.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        condition()
    }
}
