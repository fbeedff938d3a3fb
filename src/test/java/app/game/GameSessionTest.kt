/*
 * Runs the game runner view model end to end against the test server, a named Room database and
 * real preferences. A user seeded with 20 coins and 2 TickPasses starts a five-game session, and
 * results are fed in one at a time. The tests then check the state, coins, streak and the rows the
 * server stored. Because the work runs on coroutines and the main looper, each step waits on the
 * UI state instead of returning at once.
 */
package app.game

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.repository.AlarmRepositoryImpl
import app.alarm.ui.AlarmSession
import app.compose.theme.CheckoutCallback
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import app.sync.OfflineSyncManager
import com.google.firebase.functions.FirebaseFunctions
import com.valbeno.data.local.ValbeNoDatabase
import com.valbeno.data.remote.models.UserDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config
import standin.supabase.SupabaseStandIn
import storage.SecureStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameSessionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: SupabaseStandIn
    private val database = Room.databaseBuilder(context, ValbeNoDatabase::class.java, "valbeno_db").allowMainThreadQueries().build()
    private val storage = SecureStorage(context)
    private lateinit var viewModel: GameRunnerViewModel

    @Before
    fun start() {
        server = testing.startStandIn()
        // commit writes synchronously, so the user id is stored before the client manager and API
        // below are built.
        storage.prefs.edit().putString("custom_user_id", "u1").commit()
        val api = SupabaseApi(SupabaseClientManager(storage))
        runBlocking { api.upsertUser(UserDto("u1", nickname = "u1", coins = 20, tickPassCount = 2)) }
        val sync = OfflineSyncManager(database.pendingSyncDao(), api, storage)
        val repository = AlarmRepositoryImpl(database.alarmDao(), api, FirebaseFunctions.getInstance(), sync)
        viewModel = GameRunnerViewModel(context, api, SupabaseClientManager(storage), repository, sync, storage)
        // AlarmSession is reached through its type, so its state carries over between tests.
        // Ending it, clearing active and starting a new session gives each test the same fresh
        // session.
        AlarmSession.endSession(); AlarmSession.active = false; AlarmSession.startSession("")
    }

    @After
    fun stop() { server.close(); database.close() }

    private fun waitFor(condition: () -> Boolean) {
        // Idles the main looper so posted main-thread work runs, then sleeps so background work
        // can progress. After 10 seconds it returns, and the next assertion reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    private fun startSession() {
        app.game2.StartSessionContinuation(viewModel, "alarm1").invoke(kotlinx.coroutines.GlobalScope)
        waitFor { viewModel.uiState.value.state == GameState.GAME_ACTIVE }
        assertEquals(5, viewModel.uiState.value.gamesOrder.size)
    }

    private fun play(vararg results: GameResult) = results.forEach { r ->
        val index = viewModel.uiState.value.currentGameIndex
        viewModel.onGameResult(r)
        // Waits until loading is over and the index has moved on. The fifth game is index 4, after
        // which the index stays put, so there it only waits for loading to end.
        waitFor { viewModel.uiState.value.state != GameState.LOADING && (viewModel.uiState.value.currentGameIndex != index || index == 4) }
    }

    @Test
    fun threePassesOfFiveEndTheSessionWithCoinsAndStreak() {
        startSession()
        play(GameResult.PASSED, GameResult.FAILED, GameResult.PASSED, GameResult.FAILED, GameResult.PASSED)
        waitFor { viewModel.uiState.value.state == GameState.SESSION_COMPLETE }
        val s = viewModel.uiState.value
        assertEquals(GameState.SESSION_COMPLETE, s.state)
        assertEquals(3, s.totalPassed)
        assertEquals(50, s.coinsEarned)
        // 70 is the seeded 20 coins plus the 50 earned.
        assertEquals(70, s.totalCoinBalance)
        assertTrue(AlarmSession.isEnded())
        assertEquals(1, storage.getStreak())
        // The single stored session row reads passed; trim drops the JSON quotes around the
        // string.
        assertEquals("passed", server.rows("game_sessions").single()["status"].toString().trim('"'))
    }

    @Test
    fun twoPassesLeadToTheCheckoutBarrierWhereATickPassEndsTheAlarm() {
        startSession()
        play(GameResult.PASSED, GameResult.FAILED, GameResult.FAILED, GameResult.PASSED, GameResult.FAILED)
        waitFor { viewModel.uiState.value.state == GameState.CHECKOUT_BARRIER }
        assertEquals(GameState.CHECKOUT_BARRIER, viewModel.uiState.value.state)
        // Gives the active network validated internet capabilities before the TickPass is used.
        val cm = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        var done = false
        var error: String? = null
        viewModel.useTickPass(object : CheckoutCallback {
            override fun onCheckoutError(message: String) { error = message }
            override fun onEscapeComplete() { done = true }
        })
        waitFor { done || error != null }
        assertEquals(null, error)
        assertTrue(AlarmSession.isEnded())
        // The seeded 2 TickPasses drop to 1 on the server.
        assertEquals("1", server.rows("users").single()["tickpass_count"].toString())
    }
}
