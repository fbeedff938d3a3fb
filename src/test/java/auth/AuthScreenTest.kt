package auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.alarm.repository.AuthRepositoryImpl
import app.alarm.repository.UserRepository
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.valbeno.app.MainActivity
import com.valbeno.app.ValbeNoApp
import com.valbeno.data.remote.models.UserDto
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import usecase.SignInWithGoogleUseCase

/**
 * Runs under a bare Application, so every dependency below is built by hand rather than taken from
 * the app's graph; only the last test switches to ValbeNoApp.
 */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: on the default 470 dp the form leaves its last button (Google) no height.
@Config(application = Application::class, qualifiers = "h640dp")
class AuthScreenTest {
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules = hostedIn(compose)

    private lateinit var server: SupabaseStandIn
    /**
     * JUnit builds a new instance per test, so this whole graph and the two counters are fresh
     * each time.
     */
    private val storage = SecureStorage(ApplicationProvider.getApplicationContext())
    private val client = SupabaseClientManager(storage)
    private val api = SupabaseApi(client)
    private val authRepository = AuthRepositoryImpl(client)
    /**
     * The view model receives the same client and storage as the repositories and api, so a
     * session set through any of them is the screen's session too.
     */
    private val viewModel = AuthViewModel(
        SignInWithGoogleUseCase(authRepository), authRepository, UserRepository(api, client, storage), api, client, storage,
    )
    /**
     * Incremented by the screen's first navigation callback; tests wait for it to reach 1.
     */
    private var toOnboarding = 0
    /**
     * Incremented by the second navigation callback, the route taken when the signed-in user
     * already has a profile.
     */
    private var toDashboardOrPermissions = 0

    @Before
    fun start() {
        server = startStandIn()
    }

    @After
    fun stop() = server.close()

    /**
     * The argument order matters: the first lambda counts onboarding and the second counts
     * dashboard-or-permissions.
     */
    private fun showScreen() = compose.setContent {
        AuthScreen(viewModel, { toOnboarding++ }, { toDashboardOrPermissions++ })
    }

    /**
     * Picks the mode tab, fills both fields and presses the submit button whose label belongs to
     * that mode.
     */
    private fun submit(mode: String, email: String, password: String) {
        // Takes the first node whose text is exactly mode, so the click does not fail when more
        // than one node carries the label.
        compose.onAllNodesWithText(mode)[0].performClick()
        compose.onNodeWithText("Email Address").performTextReplacement(email)
        compose.onNodeWithText("Password (min 8 chars)").performTextReplacement(password)
        // "Sign Up" submits with "Create Account"; any other mode submits with "Sign In with
        // Email".
        compose.onNodeWithText(if (mode == "Sign Up") "Create Account" else "Sign In with Email").performClick()
    }

    /**
     * Polls for up to 10 s, and each poll first advances the main looper by 50 ms so delayed
     * coroutine work can finish; it succeeds once any node has exactly this text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { looperTick(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Creates and confirms an account outside the UI, so a later email sign-in through the screen
     * succeeds; the password matches the one the tests type.
     */
    private fun signUpConfirmed(email: String) = runBlocking {
        authRepository.signUp(email, "password123")
        server.confirmEmail(email)
    }

    @Test
    fun signUpAsksToConfirmTheEmailAndAnEmailAlreadyRegisteredIsRefused() {
        showScreen()
        submit("Sign Up", "ann@example.com", "password123")
        waitForText("Check your email to confirm your account, then sign in.")

        // Confirming the first account makes the second sign-up with the same email the "already
        // registered" case rather than another confirmation prompt.
        server.confirmEmail("ann@example.com")
        submit("Sign Up", "ann@example.com", "password123")
        waitForText("This email is already registered — try signing in instead.")
    }

    @Test
    fun emailSignInSendsANewUserToOnboardingAndAKnownOneOn() {
        // Neither account has a profile row yet, so both start out as new users.
        signUpConfirmed("new@example.com")
        signUpConfirmed("known@example.com")
        showScreen()
        // With no profile the screen takes the onboarding route, and the wait below ends when that
        // counter reaches 1.
        submit("Sign In", "new@example.com", "password123")
        compose.waitUntil(10_000) { looperTick(); toOnboarding == 1 }

        // Signs in directly only to learn the user id, which the profile row needs.
        val uid = runBlocking { client.signInWithEmail("known@example.com", "password123"); client.getCurrentUser()!!.id }
        // Once a profile exists, the same email sign-in should take the other route.
        runBlocking { api.upsertUser(UserDto(uid = uid, displayName = "Known", nickname = "known")) }
        submit("Sign In", "known@example.com", "password123")
        compose.waitUntil(10_000) { looperTick(); toDashboardOrPermissions == 1 }
        // Confirms the second sign-in did not also go to onboarding.
        assertEquals(1, toOnboarding)
    }

    @Test
    fun googleResultWithAnIdTokenSignsInThroughSupabase() {
        showScreen()
        compose.onNodeWithText("Continue with Google").performClick()
        // The shadow records the intent the button started for a result instead of running it, so
        // the test can answer it.
        val activity = shadowOf(compose.activity)
        val asked = activity.nextStartedActivityForResult
        // The sign-in intent resolves to play-services-auth's activity that the app's manifest declares.
        assertEquals(
            "com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            compose.activity.packageManager.resolveActivity(asked.intent, 0)?.activityInfo?.name,
        )

        // Builds a dot-separated token whose middle part is the URL-safe, unpadded, single-line
        // Base64 of a JSON payload with a subject and an email.
        val payload = JSONObject().put("sub", "g-123").put("email", "gina@example.com").toString()
        val idToken = "e30." + Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"
        // The account that play-services-auth hands back is made from JSON that carries the token
        // and email built above.
        val account = GoogleSignInAccount.zab(
            JSONObject().put("id", "g-123").put("tokenId", idToken).put("email", "gina@example.com")
                .put("expirationTime", 4102444800L).put("obfuscatedIdentifier", "g-123")
                .put("grantedScopes", org.json.JSONArray()).toString(),
        )
        // Answers the recorded sign-in request with RESULT_OK and the account under the extra key
        // "googleSignInAccount".
        activity.receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        // A first Google sign-in has no profile, so it ends on onboarding, and the client's user
        // carries the token's email.
        compose.waitUntil(10_000) { looperTick(); toOnboarding == 1 }
        assertEquals("gina@example.com", client.getCurrentUser()?.email)
    }

    @Test
    fun emailConfirmedLinkTurnsTheScreenToSignInWithAMessage() {
        // Kept so the finally block can put it back.
        val launchIntent = compose.activity.intent
        // Set before the content is composed, so the screen finds the confirmation link when it
        // first reads the intent.
        compose.activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse("valbeno://email-confirmed"))
        try {
            showScreen()
            waitForText("Email confirmed successfully! Please sign in with your email and password.")
            // The screen must also clear the intent's data, so the link is not handled a second
            // time.
            compose.waitUntil(10_000) { looperTick(); compose.activity.intent.data == null }
        } finally {
            compose.activity.intent = launchIntent // the scenario finds its activity by this intent
        }
    }

    @Test
    @Config(application = ValbeNoApp::class)
    fun fromTheStartThePasswordIsHintedAtShownAndHiddenAndEachModeLabelsItsButton() {
        // use() closes the scenario when the block ends, even if an assertion fails.
        ActivityScenario.launch(MainActivity::class.java).use {
            // The Google button marks that the auth screen has been reached.
            waitForText("Continue with Google")
            val length = "Password must be at least 8 characters"
            val mix = "Include a mix of letters, numbers, or special characters"
            val field = compose.onNodeWithText("Password (min 8 chars)")
            // Replaces the password, then checks that each of the two hints is displayed exactly
            // when it is listed in shown.
            fun hints(password: String, vararg shown: String) {
                field.performTextReplacement(password)
                for (hint in listOf(length, mix)) {
                    if (hint in shown) compose.onNodeWithText(hint).assertIsDisplayed() else compose.onNodeWithText(hint).assertDoesNotExist()
                }
            }
            // Signing in, only a short password is hinted at.
            compose.onNodeWithText("Sign In with Email").assertIsDisplayed()
            // "abc" has 3 characters, fewer than 8, so only the length hint appears.
            hints("abc", length)
            // "lettersonly" has 11 characters; in sign-in mode it brings no hint, even though it
            // is letters only.
            hints("lettersonly")

            compose.onNodeWithText("Sign Up").performClick()
            compose.onNodeWithText("Create Account").assertIsDisplayed()
            hints("abc", length)
            // In sign-up mode the same letters-only password does bring the mix hint.
            hints("lettersonly", mix)
            // "letters4u" has 9 characters and mixes letters with a digit, so neither hint shows.
            hints("letters4u")

            // The field masks its value, so the typed text exists as no node until Show is
            // pressed.
            compose.onNodeWithText("letters4u").assertDoesNotExist()
            compose.onNodeWithText("Show").performClick()
            compose.onNodeWithText("letters4u").assertIsDisplayed()
            compose.onNodeWithText("Hide").performClick()
            compose.onNodeWithText("letters4u").assertDoesNotExist()
            // After hiding, the toggle is labelled Show again.
            compose.onNodeWithText("Show").assertIsDisplayed()
        }
    }

    /** Lets the main looper's delayed work (delay() on Dispatchers.Main) run while a test waits. */
    private fun looperTick() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
}
