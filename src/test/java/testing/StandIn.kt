/*
 * Test helpers for the SupabaseStandIn server. startStandIn retries while the fixed port is busy.
 * signedIn runs the full sign-up, confirm and sign-in sequence, leaving the session in the given
 * manager.
 */
package testing

import app.supabase.SupabaseClientManager
import java.net.BindException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import standin.supabase.SupabaseStandIn

/** Starts the Supabase stand-in on its fixed port, waiting while another test run on this machine holds it. */
fun startStandIn(): SupabaseStandIn {
    // Waits up to 3 minutes in total.
    val deadline = System.currentTimeMillis() + 180_000
    while (true) {
        try {
            return SupabaseStandIn.start()
        } catch (e: BindException) {
            // Past the deadline the BindException is rethrown; until then it retries every 500 ms.
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(500)
        }
    }
}

/** Signs [email] up, confirms it and signs in through [manager] (which keeps the session); the user's id. */
fun SupabaseStandIn.signedIn(manager: SupabaseClientManager, email: String): String = runBlocking {
    // Each step asserts success, so the user is only confirmed after a successful sign-up.
    assertTrue(manager.signUpWithEmail(email, "secret-pass").isSuccess)
    confirmEmail(email)
    assertTrue(manager.signInWithEmail(email, "secret-pass").isSuccess)
    // The double-bang operator throws NullPointerException if sign-in left no current user.
    manager.getCurrentUser()!!.id
}
