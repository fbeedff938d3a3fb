package com.valbeno.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.memory.ui.SplashScreen
//HOLD import app.alarm.ui.AlarmEditScreenKt
//HOLD import permissions.PermissionScreens
//HOLD import theme.AlarmColors
//HOLD import app.util.CommonUtils
//HOLD import app.util.ActionBar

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
//HOLD             1 -> {
//HOLD                 val ctx = LocalContext.current
//HOLD                 AlarmColors.HeaderBackgroundScreen(null, NavigationLambda2(captured, 2), StartDestinationLambda(ctx, captured, 1))
//HOLD             }
//HOLD             2 -> {
//HOLD                 val ctx = LocalContext.current
//HOLD                 CommonUtils.ActionBar(StartDestinationLambda(ctx, captured, 2), null)
//HOLD             }
//HOLD             3 -> {
//HOLD                 PermissionScreens.PermissionsScreen(NavigationLambda2(captured, 3))
//HOLD             }
//HOLD             4 -> {
//HOLD                 // Selector 4 opens auth_screen with AUTH_2, and selector 5 opens add_alarm_screen.
//HOLD                 ValbeNoUtils.EmptyAlarmsState(null, NavigationLambda2(captured, 4), NavigationLambda2(captured, 5))
//HOLD             }
//HOLD             else -> {
//HOLD                 AlarmEditScreenKt.AlarmEditScreen(NavigationLambda2(captured, 6), null)
//HOLD             }
        }
    }
}
