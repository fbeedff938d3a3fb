/*
 * Renders the screen for one navigation destination, chosen by kind, and wires each screen's
 * callbacks to NavigateLambda or StartDestinationLambda objects bound to the same navController.
 * Across the branches, each NavigateLambda selector from 0 to 6 is used once, and each
 * StartDestinationLambda kind from 0 to 2 is used once. Only kinds 0 to 2 read LocalContext,
 * because only they decide between the permissions screen and the dashboard.
 */
package com.valbeno.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.memory.ui.SplashScreen
import app.alarm.ui.AlarmEditScreenKt
import app.util2.PermissionsScreen
import theme.AlarmColors
import app.util.CommonUtils
import app.util.OnboardingRoute

class ComposableRouteLambda(
    private val navController: NavHostController,
    private val kind: Int
) {
    /**
     * New callback objects are built on every call, so the screens receive fresh instances each
     * time this runs.
     */
    @Composable
    operator fun invoke() {
        // Each kind renders one route.
        when (kind) {
            // StartDestinationLambda kind 0 navigates with SPLASH_TO_HOME.
            0 -> {
                // The LocalContext read here feeds the permission check in StartDestinationLambda.
                val ctx = LocalContext.current
                SplashScreen(
                    NavigateLambda(navController, 0),
                    NavigateLambda(navController, 1),
                    StartDestinationLambda(ctx, navController, 0)
                )
            }
            1 -> {
                val ctx = LocalContext.current
                // Kind 1 pairs with AUTH_TO_HOME in StartDestinationLambda.
                AlarmColors.AuthRouteScreen(null, NavigateLambda(navController, 2), StartDestinationLambda(ctx, navController, 1))
            }
            2 -> {
                val ctx = LocalContext.current
                // StartDestinationLambda has no case for 2, so its else branch applies and
                // ONBOARDING_TO_HOME is used.
                CommonUtils.OnboardingRoute(StartDestinationLambda(ctx, navController, 2), null)
            }
            3 -> {
                PermissionsScreen(NavigateLambda(navController, 3))
            }
            4 -> {
                // Selector 4 opens auth_screen with DASHBOARD_TO_AUTH, and selector 5 opens add_alarm_screen.
                ValbeNoUtils.DashboardScreen(null, NavigateLambda(navController, 4), NavigateLambda(navController, 5))
            }
            else -> {
                // Kind 5 and any value outside 0 to 4 end up here. For example, kind 9 also shows
                // the alarm edit screen.
                AlarmEditScreenKt.AlarmEditScreen(NavigateLambda(navController, 6), null)
            }
        }
    }
}
