package app.profile

import ads.AdsViewModel
import ads.RewardGrantLambda
import ads.RewardedAdManager
import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.repository.UserRepository
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import app.sync.OfflineSyncManager
import com.valbeno.data.local.ValbeNoDatabase
import com.valbeno.data.remote.models.UserDto
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.supabase.SupabaseStandIn
import storage.SecureStorage

/** J21 profile, J22 rewarded ads, J23 TickPass shop, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileJobsTest {
    private lateinit var server: SupabaseStandIn
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val database = Room.inMemoryDatabaseBuilder(context, ValbeNoDatabase::class.java).build()
    private val storage = SecureStorage(context)
    private lateinit var manager: SupabaseClientManager
    private lateinit var api: SupabaseApi
    private lateinit var uid: String

    @Before
    fun signIn() = runBlocking {
        server = testing.startStandIn()
        manager = SupabaseClientManager(storage)
        api = SupabaseApi(manager)
        assertTrue(manager.signUpWithEmail("ana@example.com", "secret-pass").isSuccess)
        server.confirmEmail("ana@example.com")
        assertTrue(manager.signInWithEmail("ana@example.com", "secret-pass").isSuccess)
        uid = manager.getCurrentUser()!!.id
    }

    @After
    fun stop() {
        database.close()
        server.close()
    }

    private fun profileViewModel(coins: Int, tickPasses: Int): PurchaseViewModel {
        runBlocking { assertNull(api.upsertUser(UserDto(uid, displayName = "Ana", nickname = "ana", coins = coins, tickPassCount = tickPasses))) }
        val sync = OfflineSyncManager(database.pendingSyncDao(), api, storage)
        return PurchaseViewModel(UserRepository(api, manager, storage), api, manager, storage, sync)
    }

    /** Runs the main looper until [done] holds (the view models hand their results to Main). */
    private fun awaitMain(done: () -> Boolean) {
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
        awaitMain { viewModel.uiState.value.coins == 120 && !viewModel.uiState.value.isLoading }
        assertEquals("Ana", viewModel.uiState.value.name)
        assertEquals(2, viewModel.uiState.value.tickPasses)
        assertEquals(120, storage.getCoins())

        var renamed: Pair<Boolean, String?>? = null
        viewModel.updateName("  Bea ") { ok, message -> renamed = ok to message }
        awaitMain { renamed != null && viewModel.uiState.value.name == "Bea" }
        assertEquals(true to null, renamed)
        assertEquals("Bea", serverUser().displayName)

        var loggedOut = false
        viewModel.logout { loggedOut = true }
        awaitMain { loggedOut }
        assertNull(manager.getCurrentUser())
        assertEquals(ProgressState(), viewModel.uiState.value)
    }

    @Test
    fun watchingAnAdGivesTenCoinsTenTimesADay() {
        runBlocking { assertNull(api.upsertUser(UserDto(uid, nickname = "ana", coins = 5))) }
        val ads = AdsViewModel(api, manager, RewardedAdManager(context), storage)
        awaitMain { ads.uiState.value.coinBalance == 5 }

        for (watched in 1..10) {
            // What the rewarded ad calls when it has been watched.
            RewardGrantLambda(ads, 0).invoke()
            awaitMain { ads.uiState.value.coinBalance == 5 + 10 * watched }
            assertEquals(watched, ads.uiState.value.dailyAdsWatched)
            assertEquals(5, ads.uiState.value.cooldownSeconds)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            assertEquals(0, ads.uiState.value.cooldownSeconds)
        }
        assertEquals("🎉 You earned 10 coins! Daily limit reached (10/10).", ads.uiState.value.successMessage)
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
        assertEquals(10, serverUser().coins)
        assertEquals(3, serverUser().tickPassCount)
        awaitMain { viewModel.uiState.value.tickPasses == 3 && viewModel.uiState.value.coins == 10 }
        assertNull(viewModel.uiState.value.tickPassId)
        viewModel.dismissSuccessDialog()

        viewModel.purchaseTickPassCoroutine(50, uid, 1)
        awaitMain { viewModel.uiState.value.requiredAmount != null }
        assertEquals(40, viewModel.uiState.value.requiredAmount)
        assertEquals(10, serverUser().coins)
        assertNull(viewModel.uiState.value.tickPassId)

        // Any other refusal by the server is said until the dialog is dismissed.
        viewModel.purchaseTickPassCoroutine(10, "no-such-user", 1)
        awaitMain { viewModel.uiState.value.message != null }
        assertEquals("User not found", viewModel.uiState.value.message)
        viewModel.dismissMessageDialog()
        assertNull(viewModel.uiState.value.message)
    }
}
