/*
 * Checks the leaderboard against users written to the test server. The view model's three tabs
 * sort by coins, best streak and escapes and report the user's own rank. A missing user triggers
 * an auth redirect event. The full app shows medals and a rank past the top hundred. Each test
 * starts its own server and closes it afterwards.
 */
package app.leaderboard

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import com.valbeno.app.ValbeNoApp
import com.valbeno.app.awaitText
import com.valbeno.app.startOnTheDashboard
import com.valbeno.data.remote.models.UserDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.supabase.SupabaseStandIn
import storage.SecureStorage
import testing.signedIn

@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class)
class LeaderboardViewModelTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: SupabaseStandIn

    @Before
    fun startServer() {
        server = testing.startStandIn()
    }

    @After
    fun stopServer() = server.close()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Only sleeps between checks, with no looper idling, and gives up after 10 seconds.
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
        // Coins of 900, 500 and 100 give rich, me, runner, so me ranks 2.
        assertEquals(listOf("rich", "me", "runner"), coins.entries.map { it.uid })
        assertEquals(2, coins.currentUserRank)
        viewModel.setTab(1)
        // Best streaks of 9, 4 and 1 put me first.
        assertEquals(listOf("me", "runner", "rich"), viewModel.uiState.value.entries.map { it.uid })
        assertEquals(1, viewModel.uiState.value.currentUserRank)
        viewModel.setTab(2)
        // Escapes of 7, 2 and 0 put runner first and me second.
        assertEquals("runner", viewModel.uiState.value.entries.first().uid)
        assertEquals(2, viewModel.uiState.value.currentUserRank)
    }

    @Test
    fun withNoUserTheRedirectReachesAScreenThatCollectsAfterTheFirstFetch() {
        val storage = SecureStorage(ApplicationProvider.getApplicationContext())
        val manager = SupabaseClientManager(storage)
        val viewModel = LeaderboardViewModel(SupabaseApi(manager), manager, storage)
        // The pause lets the first fetch finish and send its event before anything collects, so
        // the test shows the event still reaches a later collector.
        Thread.sleep(500)
        assertEquals(AuthRedirectEvent, runBlocking { withTimeout(2_000) { viewModel.events.first() } })
    }

    @Test
    fun leaderboardTabsShowTheMedalsAndARankPastTheTopHundred() {
        val manager = SupabaseClientManager(SecureStorage(ApplicationProvider.getApplicationContext()))
        // me holds the id that signedIn returns, which becomes the uid of the profile row below.
        val me = server.signedIn(manager, "me@example.com")
        runBlocking { SupabaseApi(manager).upsertUser(UserDto(me, nickname = "me", coins = 5, bestStreak = 1, escapeCount = 1)) }
        // A hundred users with more coins, the top 100 of the Coins tab.
        repeat(100) {
            server.insert("users", buildJsonObject {
                // Coins of 100 to 199 all beat the user's 5; best streaks cycle through 0 to 9 and
                // escapes through 0 to 6.
                put("uid", "u$it"); put("nickname", "user$it"); put("coins", 100 + it)
                put("streak_count", 0); put("best_streak", it % 10); put("escape_count", it % 7)
            })
        }
        startOnTheDashboard(compose)
        compose.onNodeWithText("Leaderboard").performClick()

        // Ranks 1 to 3 wear their medals; the user's own row, past the top 100, reads 101.
        awaitText(compose, "user99")
        // Waiting for user99, whose 199 coins top the list, means the list has loaded; with all
        // hundred ahead of the user's 5 coins, the own row reads 101.
        compose.onNodeWithText("101.").assertExists()
        for (tab in listOf("Coins", "Streaks", "Escapes")) {
            compose.onNodeWithText(tab).performClick()
            for (rank in 1..3) {
                // Exactly one medal of each rank appears per tab; the tab name labels a failed
                // check.
                assertEquals(tab, 1, compose.onAllNodesWithContentDescription("Rank $rank Medal").fetchSemanticsNodes().size)
            }
        }
    }
}
