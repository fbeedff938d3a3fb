package com.valbeno.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.memory.ui.SplashScreen
import app.alarm.ui.AlarmEditScreenKt
import permissions.PermissionScreens
import theme.AlarmColors
import app.util.CommonUtils
import app.util.ActionBar

class ComposableRouteLambda(
    private val captured: NavHostController,
    private val arity: Int
) {
    @Composable
    operator fun invoke() {
        // Each arity renders one route.
        when (arity) {
            0 -> {
                // The LocalContext read here feeds the permission check in StartDestinationLambda.
                val ctx = LocalContext.current
                SplashScreen(
                    NavigationLambda2(captured, 0),
                    NavigationLambda2(captured, 1),
                    StartDestinationLambda(ctx, captured, 0)
                )
            }
            1 -> {
                val ctx = LocalContext.current
                AlarmColors.HeaderBackgroundScreen(null, NavigationLambda2(captured, 2), StartDestinationLambda(ctx, captured, 1))
            }
            2 -> {
                val ctx = LocalContext.current
                CommonUtils.ActionBar(StartDestinationLambda(ctx, captured, 2), null)
            }
            3 -> {
                PermissionScreens.PermissionsScreen(NavigationLambda2(captured, 3))
            }
            4 -> {
                // Selector 4 opens auth_screen with AUTH_2, and selector 5 opens add_alarm_screen.
                ValbeNoUtils.DashboardScreen(null, NavigationLambda2(captured, 4), NavigationLambda2(captured, 5))
            }
            else -> {
                AlarmEditScreenKt.AlarmEditScreen(NavigationLambda2(captured, 6), null)
            }
        }
    }
}
