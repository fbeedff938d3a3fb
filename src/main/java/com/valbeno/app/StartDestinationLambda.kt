package com.valbeno.app

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.util.CommonUtils
import app.util.needsBatteryPermissionPrompt

class StartDestinationLambda(
    private val context: Context,
    private val navController: NavHostController,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // All branches choose the same destination. Only the AppRoute given to navOptions differs:
        // 0 uses HOME, 1 uses HOME_2, others HOME_3.
        when (kind) {
            // The permissions screen is chosen when needsBatteryPermissionPrompt returns true,
            // otherwise the dashboard.
            0 -> navController.navigate(
                if (CommonUtils.needsBatteryPermissionPrompt(context)) "permissions_screen" else "dashboard_screen",
                navOptions(com.valbeno.app.AppRoute.HOME)
            )
            1 -> navController.navigate(
                if (CommonUtils.needsBatteryPermissionPrompt(context)) "permissions_screen" else "dashboard_screen",
                navOptions(com.valbeno.app.AppRoute.HOME_2)
            )
            else -> navController.navigate(
                if (CommonUtils.needsBatteryPermissionPrompt(context)) "permissions_screen" else "dashboard_screen",
                navOptions(com.valbeno.app.AppRoute.HOME_3)
            )
        }
    }
}
