/*
 * A callback with no arguments whose navigation target is fixed by the kind given at construction.
 */
package com.valbeno.app

import androidx.navigation.NavHostController

/**
 * Each instance always makes the same move; for example, kind 3 opens dashboard_screen with
 * AppRoute.PERMISSIONS_TO_DASHBOARD.
 */
class NavigateLambda(
    private val navigator: NavHostController,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Selectors 0 to 4 navigate with an AppRoute option, 5 navigates to add_alarm_screen with
        // none, and 6 or any other value calls popBackStack().
        when (kind) {
            0 -> navigator.navigate("auth_screen", com.valbeno.app.AppRoute.SPLASH_TO_AUTH)
            1 -> navigator.navigate("onboarding_screen", com.valbeno.app.AppRoute.SPLASH_TO_ONBOARDING)
            2 -> navigator.navigate("onboarding_screen", com.valbeno.app.AppRoute.AUTH_TO_ONBOARDING)
            3 -> navigator.navigate("dashboard_screen", com.valbeno.app.AppRoute.PERMISSIONS_TO_DASHBOARD)
            4 -> navigator.navigate("auth_screen", com.valbeno.app.AppRoute.DASHBOARD_TO_AUTH)
            5 -> navigator.navigate("add_alarm_screen")
            // Kind 6 and every unlisted kind both go back one screen, and the Boolean result is
            // dropped.
            6 -> navigator.popBackStack()
            else -> navigator.popBackStack()
        }
    }
}
