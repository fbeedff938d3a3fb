/*
 * Checks the profile view model, the ads view model, the shop purchase and the full profile tab
 * against SupabaseStandIn. @Before starts the server and signs in one account, whose uid keys
 * every row. putUser writes that user's row directly. profileViewModel builds a ProfileViewModel
 * on the shared api, manager and storage, plus an OfflineSyncManager over an in-memory Room
 * database. The view models finish their work on the main looper, so view-model tests poll with
 * awaitMain, while the UI test starts from startOnTheDashboard and waits with awaitText. @After
 * closes the database and the server.
 */
package app.profile

import ads.AdsViewModel
import ads.RewardGrantLambda
import ads.RewardedAdManager
import android.app.Application
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.repository.UserRepository
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import app.sync.OfflineSyncManager
import com.valbeno.app.ValbeNoApp
import com.valbeno.app.awaitText
import com.valbeno.app.startOnTheDashboard
import com.valbeno.data.local.ValbeNoDatabase
import com.valbeno.data.remote.models.UserDto
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.supabase.SupabaseStandIn
import storage.SecureStorage
import testing.signedIn

/** The profile, rewarded ads and the TickPass shop, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class)
class ProfileJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: SupabaseStandIn
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * In-memory database, built once per test instance and closed in stop().
     */
    private val database = Room.inMemoryDatabaseBuilder(context, ValbeNoDatabase::class.java).build()
    private val storage = SecureStorage(context)
    private lateinit var manager: SupabaseClientManager
    private lateinit var api: SupabaseApi
    private lateinit var uid: String

    @Before
    fun signIn() {
        server = testing.startStandIn()
        manager = SupabaseClientManager(storage)
        api = SupabaseApi(manager)
        // The uid of the signed-in account; every row the tests write and read uses it.
        uid = server.signedIn(manager, "ana@example.com")
    }

    @After
    fun stop() {
        database.close()
        server.close()
    }

    /**
     * upsertUser answers null on success and the error text otherwise, so a failed write stops the
     * test with the server's message.
     */
    private fun putUser(coins: Int, tickPasses: Int, streak: Int = 0, escapes: Int = 0) = runBlocking {
        assertNull(api.upsertUser(UserDto(uid, displayName = "Ana", nickname = "ana", coins = coins, escapeCount = escapes, streakCount = streak, tickPassCount = tickPasses)))
    }

    private fun profileViewModel(coins: Int, tickPasses: Int): ProfileViewModel {
        // The row is written before the view model exists, so its first refresh reads these
        // values.
        putUser(coins, tickPasses)
        val sync = OfflineSyncManager(database.pendingSyncDao(), api, storage)
        return ProfileViewModel(UserRepository(api, manager, storage), api, manager, storage, sync)
    }

    /** Runs the main looper until [done] holds (the view models hand their results to Main). */
    private fun awaitMain(done: () -> Boolean) {
        // Polls for at most ten seconds. Each pass runs what is queued on the main looper, then
        // sleeps 10 ms so work on other threads can post its result. assertTrue fails with "timed
        // out" once the deadline passes.
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun serverUser() = runBlocking { api.getUser(uid)!! }

    @Test
    fun profileRefreshRenameAndLogout() {
        val viewModel = profileViewModel(coins = 120, tickPasses = 2)
        viewModel.refresh()
        // Waiting on isLoading as well keeps the later asserts from reading a state the refresh is
        // still filling.
        awaitMain { viewModel.uiState.value.coins == 120 && !viewModel.uiState.value.isLoading }
        assertEquals("Ana", viewModel.uiState.value.displayName)
        assertEquals(2, viewModel.uiState.value.tickPassCount)
        // The refresh also copies the coin total into SecureStorage.
        assertEquals(120, storage.getCoins())

        var renamed: Pair<Boolean, String?>? = null
        // The padded name comes back trimmed as "Bea", both in the state and on the server row.
        viewModel.updateName("  Bea ") { ok, message -> renamed = ok to message }
        awaitMain { renamed != null && viewModel.uiState.value.displayName == "Bea" }
        assertEquals(true to null, renamed)
        assertEquals("Bea", serverUser().displayName)

        var loggedOut = false
        viewModel.logout { loggedOut = true }
        awaitMain { loggedOut }
        assertNull(manager.getCurrentUser())
        // Logging out returns the state to its defaults.
        assertEquals(ProfileUiState(), viewModel.uiState.value)
    }

    @Test
    fun profileTabShowsTheStatsEachRowComesBackAndLogOutEndsOnSignIn() {
        putUser(coins = 0, tickPasses = 2, escapes = 4)
        startOnTheDashboard(compose)
        // Each load of the profile shows the cached totals, then its spinner in place of the rows
        // until the server answers. A streak set on the server before [tap] starts a load is not
        // in the cache, so it shows only once that load has ended.
        fun load(streak: Int, tap: () -> Unit) {
            // The server streak is set before tap, so the number waited for appears only after the
            // load that tap starts has ended.
            putUser(coins = 0, tickPasses = 2, streak = streak, escapes = 4)
            tap()
            awaitText(compose, "$streak")
        }
        load(3) { compose.onNodeWithText("Profile").performClick() }
        awaitText(compose, "Nickname: ana")
        // Loaded, the profile leaves Compose idle, with the clock stopped as with it running.
        compose.mainClock.autoAdvance = false
        compose.waitForIdle()
        // Auto-advance is restored so the later awaitText calls see frames move on.
        compose.mainClock.autoAdvance = true
        // Name, coins, streak, escapes and TickPasses.
        listOf("Ana", "0", "3", "4", "2").forEach { compose.onNodeWithText(it).assertExists() }

        // Each row opens its screen, and its back arrow comes back to the profile.
        fun open(row: String, shows: String) {
            awaitText(compose, row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            awaitText(compose, shows)
        }
        // The ads screen starts at 0 of the 10 daily ads.
        open("Ads to Earn Coins", "Watch Ad (0/10)")
        // Leaving the ads and coin screens reloads the profile; the next row opens once it has ended.
        load(5) { compose.onNodeWithContentDescription("Back").performClick() }
        open("Coin Converter", "1 x TickPass")
        // Each shop card has its own Buy button; the sibling matcher picks the one beside the
        // single-pass label.
        compose.onNode(hasText("Buy") and hasAnySibling(hasText("1 x TickPass"))).performClick()
        awaitText(compose, "Not Enough Coins")
        // With 0 coins and a single pass priced at 50, the shortfall is 50 − 0 = 50.
        compose.onNodeWithText("You need 50 more coins to buy this.").assertExists()
        compose.onNodeWithText("OK").performClick()
        // Leaving the coin screen reloads the profile too, now with a streak of 6.
        load(6) { compose.onNodeWithContentDescription("Back").performClick() }
        open("How to Play", "Remember card positions!")
        compose.onNodeWithContentDescription("Back").performClick()
        open("Help & Support", "Questions about alarms, games, coins or TickPasses? Write to us.")
        compose.onNodeWithContentDescription("Back").performClick()

        // Log Out ends on the sign-in screen, as the dashboard's own Logout does.
        open("Log Out", "Email Address")
    }

    @Test
    fun watchingAnAdGivesTenCoinsTenTimesADay() {
        // Five starting coins make each grant's expected balance easy to trace.
        runBlocking { assertNull(api.upsertUser(UserDto(uid, nickname = "ana", coins = 5))) }
        val ads = AdsViewModel(api, manager, RewardedAdManager(context), storage)
        awaitMain { ads.uiState.value.coinBalance == 5 }

        for (watched in 1..10) {
            // What the rewarded ad calls when it has been watched.
            RewardGrantLambda(ads, 0).invoke()
            // Each watch adds 10, so after the third grant the balance is 5 + 30 = 35.
            awaitMain { ads.uiState.value.coinBalance == 5 + 10 * watched }
            assertEquals(watched, ads.uiState.value.dailyAdsWatched)
            // Each grant starts a five-second cooldown; idling the main looper for six seconds
            // runs it down to 0.
            assertEquals(5, ads.uiState.value.cooldownSeconds)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            assertEquals(0, ads.uiState.value.cooldownSeconds)
        }
        assertEquals("🎉 You earned 10 coins! Daily limit reached (10/10).", ads.uiState.value.successMessage)
        // Ten grants of 10 on top of 5 leave 105 coins on the server and a daily count of 10 in
        // storage.
        assertEquals(105, serverUser().coins)
        assertEquals(10, storage.getDailyAdsCount(uid))
    }

    @Test
    fun tickPassesAreBoughtWithCoinsAndTooFewCoinsIsSaid() {
        val viewModel = profileViewModel(coins = 150, tickPasses = 0)
        viewModel.refresh()
        awaitMain { viewModel.uiState.value.coins == 150 }

        // What the shop's "3 x TickPass" card starts.
        viewModel.purchaseTickPassCoroutine(140, uid, 3)
        awaitMain { viewModel.uiState.value.purchasedCount == 3 }
        // 150 coins less the price of 140 leaves 10.
        assertEquals(10, serverUser().coins)
        assertEquals(3, serverUser().tickPassCount)
        awaitMain { viewModel.uiState.value.tickPassCount == 3 && viewModel.uiState.value.coins == 10 }
        assertNull(viewModel.uiState.value.tickPassId)
        viewModel.dismissSuccessDialog()

        viewModel.purchaseTickPassCoroutine(50, uid, 1)
        awaitMain { viewModel.uiState.value.requiredAmount != null }
        // With 10 coins against a price of 50, the state asks for 40 more and the server balance
        // stays at 10.
        assertEquals(40, viewModel.uiState.value.requiredAmount)
        assertEquals(10, serverUser().coins)
        assertNull(viewModel.uiState.value.tickPassId)

        // Any other refusal by the server is said until the dialog is dismissed.
        viewModel.purchaseTickPassCoroutine(10, "no-such-user", 1)
        awaitMain { viewModel.uiState.value.generalErrorMessage != null }
        assertEquals("User not found", viewModel.uiState.value.generalErrorMessage)
        viewModel.dismissMessageDialog()
        assertNull(viewModel.uiState.value.generalErrorMessage)
    }
}
