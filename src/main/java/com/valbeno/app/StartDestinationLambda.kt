package com.valbeno.app

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.util.CommonUtils
import app.util.needsPermissionsScreen

class StartDestinationLambda(
    private val context: Context,
    private val navController: NavHostController,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // All branches choose the same destination. Only the AppRoute given to navOptions differs:
        // 0 uses SPLASH_TO_HOME, 1 uses AUTH_TO_HOME, others ONBOARDING_TO_HOME.
        when (kind) {
            // The permissions screen is chosen when needsPermissionsScreen returns true,
            // otherwise the dashboard.
            0 -> navController.navigate(
                if (CommonUtils.needsPermissionsScreen(context)) "permissions_screen" else "dashboard_screen",
                navOptions(com.valbeno.app.AppRoute.SPLASH_TO_HOME)
            )
            1 -> navController.navigate(
                if (CommonUtils.needsPermissionsScreen(context)) "permissions_screen" else "dashboard_screen",
                navOptions(com.valbeno.app.AppRoute.AUTH_TO_HOME)
            )
            else -> navController.navigate(
                if (CommonUtils.needsPermissionsScreen(context)) "permissions_screen" else "dashboard_screen",
                navOptions(com.valbeno.app.AppRoute.ONBOARDING_TO_HOME)
            )
        }
    }
}
