package app.leaderboard

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import com.valbeno.data.remote.models.UserDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.supabase.SupabaseStandIn
import storage.SecureStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaderboardViewModelTest {
    private lateinit var server: SupabaseStandIn

    @Before
    fun startServer() {
        server = testing.startStandIn()
    }

    @After
    fun stopServer() = server.close()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun tabsShowTheirTopListAndTheUsersOwnRank() {
        val storage = SecureStorage(ApplicationProvider.getApplicationContext())
        storage.prefs.edit().putString("custom_user_id", "me").commit()
        val manager = SupabaseClientManager(storage)
        val api = SupabaseApi(manager)
        runBlocking {
            api.upsertUser(UserDto("rich", nickname = "rich", coins = 900, bestStreak = 1, escapeCount = 0))
            api.upsertUser(UserDto("me", nickname = "me", coins = 500, bestStreak = 9, escapeCount = 2))
            api.upsertUser(UserDto("runner", nickname = "runner", coins = 100, bestStreak = 4, escapeCount = 7))
        }

        val viewModel = LeaderboardViewModel(api, manager, storage)
        waitFor { viewModel.uiState.value.coinsList.size == 3 && !viewModel.uiState.value.isLoading }

        val coins = viewModel.uiState.value
        assertEquals(listOf("rich", "me", "runner"), coins.entries.map { it.uid })
        assertEquals(2, coins.currentUserRank)
        viewModel.setTab(1)
        assertEquals(listOf("me", "runner", "rich"), viewModel.uiState.value.entries.map { it.uid })
        assertEquals(1, viewModel.uiState.value.currentUserRank)
        viewModel.setTab(2)
        assertEquals("runner", viewModel.uiState.value.entries.first().uid)
        assertEquals(2, viewModel.uiState.value.currentUserRank)
    }
}
