/*
 * Launches MainActivity with the real app and nothing stored, and checks that the splash route
 * shows its logo first and then hands over to the auth route.
 */
package com.valbeno.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun newInstallShowsSplashThenAuth() {
        // ValbeNoApp and MainActivity start with nothing stored: the splash shows its logo while
        // it finds no session and no stored user, then the auth route replaces it.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription("WakeArena Logo").assertExists()
        assertEquals("splash_screen", currentRoute(compose.activity))
        compose.mainClock.autoAdvance = true
        // Once the clock runs again, the test waits up to 10 seconds for the route to change.
        compose.waitUntil(10_000) { currentRoute(compose.activity) == "auth_screen" }
        compose.onNodeWithContentDescription("WakeArena Logo").assertDoesNotExist()
    }
}
