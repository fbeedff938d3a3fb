package app.profile

import ads.AdsViewModel
import ads.RewardedAdManager
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.events.DispatchLambda2
import app.alarm.repository.UserRepository
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import app.sync.OfflineSyncManager
import com.valbeno.R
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
import org.robolectric.Robolectric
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
        server = SupabaseStandIn.start()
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
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ads = AdsViewModel(api, manager, RewardedAdManager(context).apply { loadAd() }, storage)
        awaitMain { ads.uiState.value.coinBalance == 5 }

        for (watched in 1..10) {
            DispatchLambda2(3, activity, ads).invoke()
            awaitMain { ads.uiState.value.coinBalance == 5 + 10 * watched }
            assertEquals(watched, ads.uiState.value.dailyAdsWatched)
            // A tap during the 5-second cooldown does nothing.
            DispatchLambda2(3, activity, ads).invoke()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        }
        assertEquals("🎉 You earned 10 coins! Daily limit reached (10/10).", ads.uiState.value.successMessage)
        DispatchLambda2(3, activity, ads).invoke()
        assertEquals("Daily limit reached (10/10). Resets tomorrow at midnight!", ads.uiState.value.errorMessage)
        assertEquals(105, serverUser().coins)
    }

    @Test
    fun tickPassesAreBoughtWithCoinsAndTooFewCoinsIsSaid() {
        val viewModel = profileViewModel(coins = 150, tickPasses = 0)
        viewModel.refresh()
        awaitMain { viewModel.uiState.value.coins == 150 }

        viewModel.onOptionClick(PurchaseOption("3 x TickPass", R.drawable.ic_tick_pass_purchase_option_3, 3, 140))
        awaitMain { viewModel.uiState.value.purchasedCount == 3 }
        assertEquals(10, serverUser().coins)
        assertEquals(3, serverUser().tickPassCount)
        awaitMain { viewModel.uiState.value.tickPasses == 3 && viewModel.uiState.value.coins == 10 }
        assertNull(viewModel.uiState.value.tickPassId)
        viewModel.dismissSuccessDialog()

        viewModel.onOptionClick(PurchaseOption("1 x TickPass", R.drawable.ic_tick_pass, 1, 50))
        awaitMain { viewModel.uiState.value.requiredAmount != null }
        assertEquals(40, viewModel.uiState.value.requiredAmount)
        assertEquals(10, serverUser().coins)
        assertNull(viewModel.uiState.value.tickPassId)
    }
}
