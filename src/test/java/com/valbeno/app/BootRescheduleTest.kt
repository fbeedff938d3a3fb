/*
 * Saves one active and one inactive alarm through the repository from the Hilt component. It then
 * sends BOOT_COMPLETED to BootReceiver and checks that the shadow AlarmManager ends up with
 * exactly one scheduled alarm.
 */
package com.valbeno.app

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valbeno.alarm.BootReceiver
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import standin.supabase.SupabaseStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class)
class BootRescheduleTest {
    private lateinit var server: SupabaseStandIn

    @Before
    fun start() {
        // Calls SupabaseStandIn.start directly, without the retry in startStandIn, so a port held
        // by another run fails here with BindException.
        server = SupabaseStandIn.start()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After
    fun stop() = server.close()

    @Test
    fun bootCompletedReschedulesOnlyActiveAlarms() {
        val app = ApplicationProvider.getApplicationContext<ValbeNoApp>()
        val component = app.generatedComponent() as `DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`
        // The repository comes from the same singleton component the receiver uses, so both read
        // the same stored alarms.
        val repository = `DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`.createAlarmRepository(component)
        runBlocking {
            // a1 and a2 differ in hour, label and the last flag; since exactly one is scheduled
            // after boot, that flag decides which alarms are rescheduled.
            repository.saveAlarm(Alarm("a1", "u1", 6, 0, true, "Run", false, "", true))
            repository.saveAlarm(Alarm("a2", "u1", 8, 0, true, "Off", false, "", false))
        }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Saving through the repository schedules nothing, so any alarm seen later was scheduled
        // by the receiver.
        assertEquals(0, alarms.scheduledAlarms.size)

        // An explicit intent, so only BootReceiver gets the broadcast.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootReceiver::class.java))
        var tries = 0
        // Polls up to 200 times, 25 ms apart, and stops at the first scheduled alarm.
        while (alarms.scheduledAlarms.isEmpty() && tries++ < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        // Exactly one: a2 must not have been scheduled alongside a1.
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
