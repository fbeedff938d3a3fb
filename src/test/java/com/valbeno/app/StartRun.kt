/*
 * Runs the real app in MainActivity for 15 seconds, with the SupabaseStandIn server started once
 * for the class. Every 100 ms it reads the current route with currentRoute and writes a numbered
 * screenshot whenever the route changes. Native graphics mode is needed for writeScreen to draw
 * real pixels.
 */
package com.valbeno.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): ValbeNoApp and MainActivity under Robolectric against the stand-in
 * Supabase server on 127.0.0.1:54321, writing a PNG of each screen reached to target/screens/.
 * Not a test: run it with `mvn -B test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        var shown: String? = null
        // The run always lasts the full 15 seconds; it does not stop when a particular screen is
        // reached.
        val deadline = System.currentTimeMillis() + 15_000
        // Each route the app settles on is written once, in the order reached.
        var n = 0
        while (System.currentTimeMillis() < deadline) {
            // Null until the NavHost has a destination, so nothing is written before the first
            // screen appears.
            val route = currentRoute(compose.activity)
            if (route != null && route != shown) {
                shown = route
                // The number comes first, so files sort in the order reached, for example
                // "01-splash_screen".
                println("screen: " + writeScreen(compose.activity, "%02d-%s".format(++n, route)))
            }
            // Lets pending Compose work finish before the next poll.
            compose.waitForIdle()
            Thread.sleep(100)
        }
    }

    companion object {
        /**
         * Class-wide, so one server outlives the single test and is closed after it.
         */
        private var server: AutoCloseable? = null

        @JvmStatic @BeforeClass fun startServer() { server = testing.startStandIn() }

        @JvmStatic @AfterClass fun stopServer() { server?.close() }
    }
}
