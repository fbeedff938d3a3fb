package com.valbeno.alarm

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.alarm.repository.AlarmRepository
import app.alarm.repository.UserRepository
import app.alarm.ui.AlarmOverlayViewModel
import app.alarm.ui.AlarmSession
import app.alarm.ui.OverlayDismissAction
import app.game.GameResult
import app.game.GameRunnerViewModel
import app.game.GameState
import com.valbeno.app.MainActivity
import com.valbeno.app.ValbeNoApp
import com.valbeno.data.remote.models.UserDto
import com.valbeno.domain.model.Alarm
import dagger.hilt.EntryPoints
import entrypoint.AppEntryPoint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.supabase.SupabaseStandIn
import storage.SecureStorage
import testing.startStandIn

/**
 * The app class is needed so EntryPoints can return the app's own singletons for the client, api
 * and storage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class)
class AlarmOverlayTest {
    private lateinit var server: SupabaseStandIn
    /**
     * Getters rather than stored values, so they are read only once the test's application exists.
     */
    private val app get() = ApplicationProvider.getApplicationContext<ValbeNoApp>()
    private val entry get() = EntryPoints.get(app, AppEntryPoint::class.java)

    @Before
    fun start() {
        server = startStandIn()
        // Marks the active network as having internet and as validated, so code that queries the
        // active network's capabilities finds the device online.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm!!.activeNetwork, caps)
    }

    /** The ring screens a test opened. */
    private val ringScreens = mutableListOf<ActivityController<AlarmOverlayActivity>>()

    // Their compositions go and the frame they asked for is drawn, so no frame stays pending on
    // the Choreographer that Compose keeps for the next test.
    @After
    fun stop() {
        ringScreens.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        server.close()
    }

    /**
     * Signs up, confirms and signs in through the app's own client manager, so the app's session
     * is this user, then writes the profile row with the requested balances; it returns the user
     * id.
     */
    private fun signedInUser(tickPasses: Int, coins: Int): String = runBlocking {
        val manager = entry.supabaseClientManager()
        manager.signUpWithEmail("ria@example.com", "secret-pass")
        server.confirmEmail("ria@example.com")
        manager.signInWithEmail("ria@example.com", "secret-pass")
        val uid = manager.getCurrentUser()!!.id
        entry.supabaseApi().upsertUser(UserDto(uid, displayName = "Ria", nickname = "ria", tickPassCount = tickPasses, coins = coins))
        uid
    }

    /**
     * setup() takes the activity through create, start and resume, and the controller is recorded
     * for teardown in stop().
     */
    private fun ringScreen() = Robolectric.buildActivity(
        AlarmOverlayActivity::class.java,
        Intent(app, AlarmOverlayActivity::class.java).putExtra("ALARM_ID", "a1")
    ).setup().also { ringScreens += it }

    private fun ring() = ringScreen().get()

    /** Taps the button labelled [label] on [activity]'s Compose screen once it shows. */
    private fun tap(activity: android.app.Activity, label: String) {
        // setContent's ComposeView holds the AndroidComposeView, whose semantics tree a test reads.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Reads the merged semantics tree, where a button's child text is merged into the
        // clickable node, and returns the first node whose text equals label.
        fun button() = root.semanticsOwner.getAllSemanticsNodes(true)
            .firstOrNull { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } }
        // Each poll advances the main looper by 100 ms so the screen can compose before it is
        // searched again.
        waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); button() != null }
        // Calls the node's click action directly instead of sending a touch event.
        button()!!.config[SemanticsActions.OnClick].action!!()
    }

    /** Opens the game runner that Start Task asked for and plays its five games to [result]. */
    private fun playTheSession(game: Intent, result: GameResult): GameRunnerActivity {
        // Frames only as the clock is moved: the session's spinner would keep an idling looper busy.
        ShadowChoreographer.setPaused(true)
        // Started from the intent the ring screen asked for, so the runner gets the same alarm
        // extras.
        val runner = Robolectric.buildActivity(GameRunnerActivity::class.java, game).setup().get()
        // A provider on the runner returns the view model instance the activity itself holds.
        val session = ViewModelProvider(runner)[GameRunnerViewModel::class.java]
        // Results are only reported once the first game is live.
        waitUntil { session.uiState.value.state == GameState.GAME_ACTIVE }
        repeat(5) { played ->
            session.onGameResult(result)
            // After each result it waits until loading ends and the game index has moved past the
            // one just played. For example, after played 0 it needs index 1 or higher; the fifth
            // round (played 4) needs only the end of loading, because the index does not move
            // after the last game.
            waitUntil { session.uiState.value.state != GameState.LOADING && (session.uiState.value.currentGameIndex > played || played == 4) }
        }
        return runner
    }

    // Runs only the main-thread tasks that are due, a bounded number at a time: while the
    // button's spinner animates, idling the looper until it is empty may never return.
    private fun waitUntil(done: () -> Boolean) {
        // Each of up to 400 rounds runs at most 200 due tasks and then sleeps 25 ms, about 10 s of
        // sleeping in all; the final assertTrue fails the test if done never held.
        val looper = shadowOf(Looper.getMainLooper())
        var tries = 0
        while (!done() && tries++ < 400) {
            repeat(200) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(25)
        }
        assertTrue(done())
    }

    @Test
    fun dismissWithATickPassSpendsOneRecordsTheEscapeAndGoesHome() {
        // The expected values below are read back from the server after the dismissal.
        val uid = signedInUser(tickPasses = 2, coins = 0)
        val overlay = ring()
        OverlayDismissAction(overlay, overlay.confirmEnabled, 1).invoke()
        waitUntil { overlay.isFinishing }
        val user = runBlocking { entry.supabaseApi().getUser(uid)!! }
        // The tick-pass count goes from 2 to 1 and the escape count reads 2.
        assertEquals(listOf(1, 2), listOf(user.tickPassCount, user.escapeCount))
        assertEquals("tickpass_alarm", server.rows("escape_events").single()["escape_type"].toString().trim('"'))
        // After a tick-pass dismissal the app goes home and the ringing service is told to stop.
        assertEquals(MainActivity::class.java.name, shadowOf(overlay).nextStartedActivity.component!!.className)
        assertEquals("ACTION_STOP", shadowOf(overlay).nextStartedService.action)
    }

    @Test
    fun aTickPassSpentOnTheServerEndsTheRingEvenWhenClearingTheAlarmThenFails() {
        val uid = signedInUser(tickPasses = 2, coins = 0)
        val failingDelete = object : AlarmRepository {
            override fun getAlarmsForUser(userId: String) = TODO()
            override suspend fun getActiveAlarms() = TODO()
            override suspend fun getAlarmById(id: String) = TODO()
            override suspend fun saveAlarm(alarm: Alarm) = TODO()
            override suspend fun deleteAlarm(alarmId: String) = TODO()
            override suspend fun deactivateAlarm(alarmId: String) = throw IllegalStateException("disk full")
            override suspend fun deactivateUserAlarms(userId: String) = TODO()
        }
        val storage = SecureStorage(app)
        val manager = entry.supabaseClientManager()
        val viewModel = AlarmOverlayViewModel(app, manager, UserRepository(entry.supabaseApi(), manager, storage), failingDelete, storage)
        // A shared flag, reset so the wait below can only see it set by this dismissal.
        AlarmSession.ended = false
        val said = mutableListOf<String>()
        // Collects every message the view model reports to the user.
        viewModel.dismissAlarm("a1", "s1", { said += it })
        waitUntil { AlarmSession.ended || said.isNotEmpty() }
        // The session ends, no failure message is reported and the server's tick-pass count drops
        // from 2 to 1, even though deactivating the alarm threw.
        assertEquals(listOf(true, emptyList<String>(), 1), listOf(AlarmSession.ended, said, runBlocking { entry.supabaseApi().getUser(uid)!!.tickPassCount }))
    }

    @Test
    fun useTickPassWithNoneLeftKeepsTheAlarmRingingOnTheRingScreenAndSaysSo() {
        // With no tick pass left, the dismissal below must be refused.
        signedInUser(tickPasses = 0, coins = 0)
        val overlay = ring()
        OverlayDismissAction(overlay, overlay.confirmEnabled, 1).invoke()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Failed. Try again." }
        // The ring screen stays open and neither the stop command nor home is started.
        assertFalse(overlay.isFinishing)
        assertNull(shadowOf(overlay).nextStartedService)
        assertNull(shadowOf(overlay).nextStartedActivity)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGameSessionIsDrawnInTheAppThemeWithItsNavyButtons() {
        signedInUser(tickPasses = 1, coins = 0)
        val overlay = ring()
        OverlayDismissAction(overlay, overlay.loading, 0).invoke()
        waitUntil { shadowOf(overlay).peekNextStartedActivity() != null }
        // Failing all five games leaves the runner at the checkout barrier, where the recovery
        // button is drawn.
        val runner = playTheSession(shadowOf(overlay).nextStartedActivity, GameResult.FAILED)
        assertEquals(GameState.CHECKOUT_BARRIER, ViewModelProvider(runner)[GameRunnerViewModel::class.java].uiState.value.state)
        // "Play Color Tap Recovery Game" takes the theme's navy primary, not Material's default purple.
        val root = runner.window.decorView
        // Redraws the whole window on each poll and passes once more than 1000 pixels have exactly
        // the navy colour.
        waitUntil {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
            pixels.count { it == 0xFF0F2552.toInt() } > 1000
        }
    }

    @Test
    fun startTaskOpensTheGameSessionAboveTheRingScreenWhichClosesOnceTheSessionIsWon() {
        signedInUser(tickPasses = 0, coins = 0)
        val ringScreen = ringScreen()
        val overlay = ringScreen.get()
        OverlayDismissAction(overlay, overlay.loading, 0).invoke()
        waitUntil { shadowOf(overlay).peekNextStartedActivity() != null }
        val game = shadowOf(overlay).nextStartedActivity
        // Start Task opens the game runner for the same alarm without closing the ring screen.
        assertEquals(GameRunnerActivity::class.java.name, game.component!!.className)
        assertEquals("a1", game.getStringExtra("ALARM_ID"))
        assertFalse(overlay.isFinishing)
        // Backgrounds the ring screen as if the runner had covered it.
        ringScreen.pause().stop()
        val runner = playTheSession(game, GameResult.PASSED)
        // Continue is the button the won session shows, and tapping it finishes the runner.
        tap(runner, "Continue")
        assertTrue(runner.isFinishing)
        // Bringing the ring screen back is what leads it to finish, go home and send the stop
        // command.
        ringScreen.restart().resume()
        assertTrue(overlay.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(overlay).nextStartedActivity.component!!.className)
        assertEquals("ACTION_STOP", shadowOf(overlay).nextStartedService.action)
    }

    @Test
    fun thirtySecondsWithoutATapAndTheGracePeriodAreARageQuitWithItsPenalty() {
        // The server and the locally cached balance both start at 120 coins.
        val uid = signedInUser(tickPasses = 0, coins = 120)
        // The cached balance lives in this preferences file under this key.
        app.getSharedPreferences("valbeno_secure_prefs", Context.MODE_PRIVATE).edit().putInt("custom_cached_coins", 120).commit()
        val overlay = ring()
        // Advances the clock 30 s for the no-tap timeout, then 5 s more for the grace period.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitUntil { overlay.isFinishing }
        val summary = shadowOf(overlay).nextStartedActivity
        assertEquals(PenaltySummaryActivity::class.java.name, summary.component!!.className)
        // The summary is opened for the very event the ring screen recorded.
        assertEquals(overlay.eventId, summary.getStringExtra("EXTRA_EVENT_ID"))
        val user = runBlocking { entry.supabaseApi().getUser(uid)!! }
        // The escape count reads 4 and the coins fall from 120 to 70.
        assertEquals(listOf(4, 70), listOf(user.escapeCount, user.coins))
    }
}
