package com.valbeno.alarm

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.ui.AlarmSession
import com.valbeno.app.ValbeNoApp
import app.supabase.SupabaseApi
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import com.valbeno.app.MainActivity
import com.valbeno.app.currentRoute
import com.valbeno.data.remote.models.UserDto
import com.valbeno.data.local.AlarmEntity
import com.valbeno.data.local.ValbeNoDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import storage.SecureStorage
import testing.signedIn
import testing.startStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class)
class AlarmServiceTest {
    @Test
    fun firedAlarmStartsTheRingingServiceWhichOpensTheOverlayAndActionStopEndsIt() {
        val app = ApplicationProvider.getApplicationContext<ValbeNoApp>()
        // The receiver is given only an alarm id and label; it must turn them into an ACTION_START
        // command for the service.
        AlarmReceiver().onReceive(app, Intent().putExtra("ALARM_ID", "a1").putExtra("ALARM_LABEL", "Gym"))
        val start = shadowOf(app).nextStartedService
        assertEquals(AlarmService::class.java.name, start.component!!.className)
        assertEquals("ACTION_START", start.action)

        // The service is built from exactly the intent the receiver asked for and started with
        // start id 1.
        val controller = Robolectric.buildService(AlarmService::class.java, start).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        // The foreground notification is titled with the alarm's label.
        assertEquals("Gym", service.lastForegroundNotification.extras.getString("android.title"))
        assertTrue(AlarmSession.active)
        // While ringing, the service opens the ring screen for the same alarm id.
        val overlay = service.nextStartedActivity
        assertEquals("com.valbeno.alarm.AlarmOverlayActivity", overlay.component!!.className)
        assertEquals("a1", overlay.getStringExtra("ALARM_ID"))

        // ACTION_STOP goes to the same service instance, which must stop itself and leave the
        // foreground.
        controller.withIntent(Intent(app, AlarmService::class.java).setAction("ACTION_STOP")).startCommand(0, 2)
        assertTrue(service.isStoppedBySelf)
        assertTrue(service.isForegroundStopped)
    }

    @Test
    fun theAppTurnedOrClosedWhileAnAlarmRingsLeavesItRinging() {
        val app = ApplicationProvider.getApplicationContext<ValbeNoApp>()
        // The main activity is open while the alarm rings, so its recreation and destruction
        // happen during the ring.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        AlarmReceiver().onReceive(app, Intent().putExtra("ALARM_ID", "a5").putExtra("ALARM_LABEL", "Gym"))
        Robolectric.buildService(AlarmService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        main.recreate()
        main.pause().stop().destroy()
        // Drains every service intent the app started, until none are left, and keeps their
        // actions; the list also serves as the failure message.
        val sent = generateSequence { shadowOf(app).nextStartedService }.map { it.action }.toList()
        assertTrue(sent.toString(), "ACTION_STOP" !in sent)
    }

    @Test
    fun swipingTheRingingNotificationAwayIsARageQuitThatClosesTheOverlayWithItsPenalty() {
        val app = ApplicationProvider.getApplicationContext<ValbeNoApp>()
        // The local coin cache starts at 120.
        SecureStorage(app).setCoins(120)
        // Started directly with ACTION_START, without the receiver, for alarm "a2".
        val ring = Intent(app, AlarmService::class.java).setAction("ACTION_START").putExtra("EXTRA_ALARM_ID", "a2")
        val controller = Robolectric.buildService(AlarmService::class.java, ring).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        // ACTION_RING_DISMISSED is the command for the ringing notification being swiped away.
        controller.withIntent(Intent(app, AlarmService::class.java).setAction("ACTION_RING_DISMISSED")).startCommand(0, 2)
        runMainLooperUntil { service.isStoppedBySelf }
        // Exactly one broadcast asks the ring screen to close.
        val close = shadowOf(app).broadcastIntents.single { it.action == "com.valbeno.alarm.ACTION_CLOSE_OVERLAY" }
        val pending = app.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE)
        // The event id in the broadcast matches the one kept as a pending penalty, which the
        // summary later reads.
        assertEquals(pending.getString("pending_penalty_event_id", null), close.getStringExtra("EXTRA_EVENT_ID"))
        // The escape count 4 appears both in the broadcast and in the stored pending penalty, and
        // the cached coins drop from 120 to 70.
        assertEquals(listOf(4, 4, 70), listOf(close.getIntExtra("EXTRA_ESCAPE_COUNT", 0), pending.getInt("pending_penalty_escape_count", 0), SecureStorage(app).getCoins()))
        assertTrue(AlarmSession.ended)
    }

    @Test
    fun reopeningTheAppKeepsTheCachedBalanceSoARageQuitCostsOnlyItsPenalty() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<ValbeNoApp>()
        val server = startStandIn()
        AlarmSession.endSession() // a ring of an earlier test in this class may still be active
        try {
            val client = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).supabaseClientManager()
            // Signs in the app's own client manager, so the splash below finds a session to
            // restore.
            val uid = server.signedIn(client, "eve@example.com")
            val api = SupabaseApi(client)
            api.upsertUser(UserDto(uid, displayName = "Eve", nickname = "eve", coins = 120))
            SecureStorage(app).setCoins(120)
            // The app opens again: the splash restores the session and fetches the profile.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Polls for up to 400 rounds of 50 ms of looper time and a 10 ms sleep until the route
            // has left the splash screen.
            var tries = 0
            while (currentRoute(main) in listOf(null, "splash_screen") && tries++ < 400) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
            // The cached balance survives the profile fetch, so the penalty is taken from 120.
            assertEquals(120, SecureStorage(app).getCoins())

            val ring = Intent(app, AlarmService::class.java).setAction("ACTION_START").putExtra("EXTRA_ALARM_ID", "a3")
            val controller = Robolectric.buildService(AlarmService::class.java, ring).create().startCommand(0, 1)
            controller.withIntent(Intent(app, AlarmService::class.java).setAction("ACTION_RING_DISMISSED")).startCommand(0, 2)
            runMainLooperUntil { shadowOf(controller.get()).isStoppedBySelf }
            // The server's balance goes from 120 to 70, so the rage quit costs only its penalty.
            assertEquals(70, api.getUser(uid)!!.coins)
        } finally {
            server.close()
        }
    }

    @Test
    fun aVoiceAlarmSpeaksItsMessageWhileItRingsInsteadOfTheTone() {
        val app = ApplicationProvider.getApplicationContext<ValbeNoApp>()
        // Writes the alarm into the database file the app opens, then closes this handle so only
        // the app's own connection remains.
        Room.databaseBuilder(app, ValbeNoDatabase::class.java, "valbeno_db").build().run {
            runBlocking { alarmDao().insertAlarm(AlarmEntity("v1", "u1", 7, 0, true, "Morning run", true, "Time to run", true)) }
            close()
        }
        AlarmReceiver().onReceive(app, Intent().putExtra("ALARM_ID", "v1").putExtra("ALARM_LABEL", "Morning run"))
        val controller = Robolectric.buildService(AlarmService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // The service creates its text-to-speech engine off the main thread, so the test polls
        // until an instance exists.
        runMainLooperUntil { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The engine's initialisation is reported as successful by hand, because the shadow never
        // calls back on its own.
        voice.onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Within 2 s of clock time the message is spoken at least twice.
        assertEquals(listOf("Time to run", "Time to run"), voice.spokenTextList.take(2))
        controller.withIntent(Intent(app, AlarmService::class.java).setAction("ACTION_STOP")).startCommand(0, 2)
        // Stopping the ring also shuts down the speech engine.
        assertTrue(voice.isShutdown)
    }

    /** Lets the service's background work come back to the main looper until [done], for about 4 s at most. */
    private fun runMainLooperUntil(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 400) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
