/*
 * Calls SupabaseClientManager and SupabaseApi directly against a SupabaseStandIn, started before
 * each test and closed after it. Accounts go through signUpWithEmail, the server's confirmEmail
 * and signInWithEmail. After that, getCurrentUser gives the uid that keys the users row. The tests
 * then write rows with upsertUser, which answers null on success or an error text, and read them
 * back or change them through the api's update and RPC calls.
 */
package app.supabase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valbeno.data.remote.models.UserDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.supabase.SupabaseStandIn
import storage.SecureStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupabaseApiTest {
    private lateinit var server: SupabaseStandIn

    @Before
    fun startServer() {
        server = testing.startStandIn()
    }

    @After
    fun stopServer() = server.close()

    /**
     * Each call makes a new manager over SecureStorage on the same application context, so a
     * session kept in that storage is seen by the next manager.
     */
    private fun newManager() = SupabaseClientManager(SecureStorage(ApplicationProvider.getApplicationContext()))

    /**
     * Runs the full sign-up path and returns the new uid. Each step is asserted, so the test stops
     * at the first step that fails.
     */
    private suspend fun SupabaseClientManager.signedUp(email: String): String {
        assertTrue(signUpWithEmail(email, "secret-pass").isSuccess)
        server.confirmEmail(email)
        assertTrue(signInWithEmail(email, "secret-pass").isSuccess)
        return getCurrentUser()!!.id
    }

    @Test
    fun signUpSignInAndUserRowRoundTrip() = runBlocking {
        val manager = newManager()
        val api = SupabaseApi(manager)
        assertTrue(manager.signUpWithEmail("ana@example.com", "secret-pass").isSuccess)
        // Sign-up only sends the confirmation: there is no session yet.
        assertNull(manager.getCurrentUser())
        server.confirmEmail("ana@example.com")
        assertTrue(manager.signInWithEmail("ana@example.com", "secret-pass").isSuccess)
        val uid = manager.getCurrentUser()!!.id

        assertNull(api.upsertUser(UserDto(uid, displayName = "Ana", nickname = "ana", tickPassCount = 3)))
        val row = api.getUser(uid)!!
        assertEquals("Ana", row.displayName)
        assertEquals(3, row.tickPassCount)
    }

    @Test
    fun wrongPasswordAndTakenNicknameAreErrors() = runBlocking {
        val manager = newManager()
        val api = SupabaseApi(manager)
        val first = manager.signedUp("bo@example.com")
        // The first account takes the nickname "bo", which the second account then cannot take.
        assertNull(api.upsertUser(UserDto(first, nickname = "bo")))
        assertTrue(manager.signInWithEmail("bo@example.com", "wrong-pass").isFailure)

        val second = manager.signedUp("cy@example.com")
        // The profile code looks for the unique-violation code in the error text.
        assertTrue(api.upsertUser(UserDto(second, nickname = "bo"))!!.contains("23505"))
        // The refused write leaves no row for the second account.
        assertNull(api.getUser(second))
    }

    @Test
    fun escapeWithTickPassAndRankCount() = runBlocking {
        val manager = newManager()
        val api = SupabaseApi(manager)
        val uid = manager.signedUp("di@example.com")
        assertNull(api.upsertUser(UserDto(uid, nickname = "di", coins = 5, escapeCount = 1, streakCount = 4, tickPassCount = 2)))

        // Adds 2 to the escape count and −1 to the passes: 1 + 2 = 3 escapes and 2 − 1 = 1 pass.
        // The streak drops from 4 to 0.
        assertTrue(api.updateUserEscapeAndTickPass(uid, 2, -1))
        val row = api.getUser(uid)!!
        assertEquals(3, row.escapeCount)
        assertEquals(1, row.tickPassCount)
        assertEquals(0, row.streakCount)
        // Only strictly more coins count: the single user with 5 coins is above 4 but not above 5.
        assertEquals(1, api.countUsersWithMoreCoins(4))
        assertEquals(0, api.countUsersWithMoreCoins(5))
    }

    @Test
    fun sessionIsRestoredByTheNextStart() = runBlocking {
        val uid = newManager().signedUp("ed@example.com")
        // A new manager on the same storage, as after the app restarts.
        val restarted = newManager()
        // restoreSession reads the session the first manager left in storage.
        restarted.restoreSession()
        assertEquals(uid, restarted.getCurrentUser()?.id)
    }

    @Test
    fun coinsTickPassesAndStreakGoThroughTheRpcs() = runBlocking {
        val manager = newManager()
        val api = SupabaseApi(manager)
        val uid = manager.signedUp("fay@example.com")
        assertNull(api.upsertUser(UserDto(uid, nickname = "fay", coins = 5, tickPassCount = 0)))

        // Adds 10 to the 5 coins and reports success with the new balance of 15.
        assertEquals(Pair(true, 15), api.processCoinTransaction(10, uid, "wake_up_reward"))
        // Asking for one pass at 20 coins with a balance of 15 comes back as a refusal result, not
        // a thrown error.
        val refused = api.purchaseTickPass(uid, 1, 20)!!
        assertFalse(refused.success)
        assertEquals("INSUFFICIENT_COINS", refused.error)
        // At exactly the balance of 15 the purchase goes through, leaving 0 coins and 1 pass.
        val bought = api.purchaseTickPass(uid, 1, 15)!!
        assertEquals(Pair(0, 1), Pair(bought.newCoins, bought.newTickPass))
        // From a streak of 0, both values of the pair come back as 1.
        assertEquals(Pair(1, 1), api.incrementUserStreak(uid))
    }
}
