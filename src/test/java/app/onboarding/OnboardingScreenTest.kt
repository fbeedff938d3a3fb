/*
 * Runs the onboarding screen against the SupabaseStandIn server with a real signed-in account. The
 * test first builds server state through the same client and api that the view model uses. A user
 * signs up, confirms and signs in, and another uid claims the nickname "bob". The test then types
 * into the screen's fields while ticking the main looper, so the delayed nickname check can show
 * or clear its warning. Continue must create the profile and call the route's callback once.
 */
package app.onboarding

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.alarm.repository.UserRepository
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import app.util.OnboardingRoute
import app.util.CommonUtils
import com.valbeno.data.remote.models.NicknameDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.supabase.SupabaseStandIn
import storage.SecureStorage
import testing.hostedIn
import testing.startStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingScreenTest {
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules = hostedIn(compose)

    private lateinit var server: SupabaseStandIn
    private val storage = SecureStorage(ApplicationProvider.getApplicationContext())
    private val client = SupabaseClientManager(storage)
    private val api = SupabaseApi(client)

    @Before
    fun start() {
        // Each test gets a fresh server, which stop() closes.
        server = startStandIn()
    }

    @After
    fun stop() = server.close()

    @Test
    fun takenNicknameIsSaidThenAFreeOneCreatesTheProfileAndGoesOn() {
        val uid = runBlocking {
            client.signUpWithEmail("ann@example.com", "password123")
            server.confirmEmail("ann@example.com")
            client.signInWithEmail("ann@example.com", "password123")
            // Puts the nickname under another uid, so the screen's check finds it taken.
            api.upsertNickname(NicknameDto(nickname = "bob", uid = "someone-else"))
            client.getCurrentUser()!!.id
        }
        // commit() writes before returning, so the id is stored before the view model below is
        // built.
        storage.prefs.edit().putString("custom_user_id", uid).commit()
        var next = 0
        val viewModel = OnboardingViewModel(UserRepository(api, client, storage), client)
        compose.setContent { CommonUtils.OnboardingRoute({ next++ }, viewModel) }

        compose.onNodeWithText("Your name").performTextReplacement("Ann")
        compose.onNodeWithText("Nickname (optional)").performTextReplacement("bob")
        // Each poll ticks the main looper by 50 ms, giving the check up to ten seconds to show the
        // warning.
        compose.waitUntil(10_000) { looperTick();
            compose.onAllNodesWithText("This nickname is already taken. Please choose another.").fetchSemanticsNodes().isNotEmpty()
        }

        // Finds the nickname field by the text it now holds.
        compose.onNodeWithText("bob").performTextReplacement("annie")
        compose.waitUntil(10_000) { looperTick();
            compose.onAllNodesWithText("This nickname is already taken. Please choose another.").fetchSemanticsNodes().isEmpty()
        }
        compose.onNodeWithText("Continue").performClick()
        compose.waitUntil(10_000) { looperTick(); next == 1 }
        // getUser may answer null; the safe call turns that into a failed comparison instead of an
        // exception.
        assertEquals("annie", runBlocking { api.getUser(uid) }?.nickname)
        // The stored session outlives the profile's creation.
        assertEquals(uid, storage.getUserId())
    }

    /** Lets the main looper's delayed work (delay() on Dispatchers.Main) run while a test waits. */
    private fun looperTick() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
}
