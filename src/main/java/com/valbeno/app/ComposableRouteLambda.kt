package com.valbeno.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.alarm.ui.AlarmEditScreenKt
import app.memory.ui.GameScreens
import permissions.PermissionScreens
import theme.AlarmColors
import app.util.CommonUtils

class ComposableRouteLambda(
    private val captured: NavHostController,
    private val arity: Int
) : (AnimatedContentScope, NavBackStackEntry, Composer?, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(args: AnimatedContentScope, state: NavBackStackEntry, retainer: Composer?, key: Int) {
        // Each arity renders one route; args, state and key are unused and every screen gets flags
        // 0.
        when (arity) {
            0 -> {
                // retainer must be non-null. The LocalContext read here feeds the permission check
                // in StartDestinationLambda.
                val ctx = retainer!!.consume(LocalContext)
                GameScreens.ArenaScreen(
                    openMute = NavigationLambda2(captured, 0),
                    openShare = NavigationLambda2(captured, 1),
                    onBackToDashboard = StartDestinationLambda(ctx, captured, 0),
                    viewModel = null,
                    composer = retainer,
                    changedFlags = 0
                )
            }
            1 -> {
                val ctx = retainer!!.consume(LocalContext)
                AlarmColors.HeaderBackgroundScreen(null, NavigationLambda2(captured, 2), StartDestinationLambda(ctx, captured, 1), retainer, 0)
            }
            2 -> {
                val ctx = retainer!!.consume(LocalContext)
                CommonUtils.ActionBar(StartDestinationLambda(ctx, captured, 2), null, retainer, 0)
            }
            3 -> {
                PermissionScreens.PermissionsScreen(NavigationLambda2(captured, 3), retainer, 0)
            }
            4 -> {
                // Selector 4 opens auth_screen with AUTH_2, and selector 5 opens add_alarm_screen.
                ValbeNoUtils.EmptyAlarmsState(null, NavigationLambda2(captured, 4), NavigationLambda2(captured, 5), retainer, 0)
            }
            else -> {
                AlarmEditScreenKt.AlarmEditScreen(NavigationLambda2(captured, 6), null, retainer, 0)
            }
        }
    }
}
