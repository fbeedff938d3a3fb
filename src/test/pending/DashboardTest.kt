package com.valbeno.app

import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import standin.supabase.SupabaseStandIn
import storage.SecureStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class)
class DashboardTest {
    private lateinit var server: SupabaseStandIn
    private val app get() = ApplicationProvider.getApplicationContext<ValbeNoApp>()

    @Before
    fun start() {
        server = SupabaseStandIn.start()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        SecureStorage(app).prefs.edit().putString("custom_user_id", "u1").commit()
    }

    @After
    fun stop() = server.close()

    @Test
    fun toggleKeepsActiveAlarmsTenMinutesApartAndDeleteCancelsThenRemoves() = runBlocking {
        val component = app.generatedComponent() as `DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`
        val vm = SingletonComponentProvider(component, null, 4).get() as DashboardViewModel
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val wake = Alarm("a1", "u1", 7, 0, true, "Wake", false, "", true)
        val gym = Alarm("a2", "u1", 7, 5, true, "Gym", false, "", false)
        vm.alarmRepository.saveAlarm(wake)
        vm.alarmRepository.saveAlarm(gym)

        toggleAlarm(vm, gym, true)
        assertEquals(
            "Unable to turn on this alarm because active alarms must be at least 10 minutes apart. You can set an alarm before 6:55 AM or after 7:15 AM.",
            vm.errorMessage.value
        )
        assertFalse(vm.alarmRepository.getAlarmById("a2")!!.isActive)
        ClearErrorLambda(vm, 0).invoke()
        assertNull(vm.errorMessage.value)

        toggleAlarm(vm, wake, false)
        toggleAlarm(vm, gym, true)
        assertEquals(listOf("a2"), vm.alarmRepository.getActiveAlarms().map { it.id })
        assertEquals(1, alarms.scheduledAlarms.size)

        // The confirm dialog's Delete: cancel, then delete.
        deleteAlarm(vm, gym.copy(isActive = true))
        assertNull(vm.alarmRepository.getAlarmById("a2"))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
