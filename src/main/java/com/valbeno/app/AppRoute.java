/*
 * Exposes the navigate-options blocks as static constants, each read once at class initialization
 * from a ScreenActionLambda.Companion getter. Callers pass one of these with a navigation so that
 * the screen being left is popped.
 */
package com.valbeno.app;

import androidx.navigation.NavOptionsBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AppRoute {
    // The navigate-options blocks of the routes: each pops the route it leaves (ScreenActionLambda).
    public static final Function1<NavOptionsBuilder, Unit> SPLASH_TO_AUTH = (Function1) ScreenActionLambda.Companion.getSplashToAuth();
    /**
     * The cast checks only the Function1 type, so a getter returning something else fails here
     * during class initialization. The argument and result types are not checked, so a mismatch
     * there shows up only when the block runs.
     */
    public static final Function1<NavOptionsBuilder, Unit> SPLASH_TO_ONBOARDING = (Function1) ScreenActionLambda.Companion.getSplashToOnboarding();
    public static final Function1<NavOptionsBuilder, Unit> SPLASH_TO_HOME = (Function1) ScreenActionLambda.Companion.getSplashToHome();
    public static final Function1<NavOptionsBuilder, Unit> AUTH_TO_ONBOARDING = (Function1) ScreenActionLambda.Companion.getAuthToOnboarding();
    public static final Function1<NavOptionsBuilder, Unit> AUTH_TO_HOME = (Function1) ScreenActionLambda.Companion.getAuthToHome();
    public static final Function1<NavOptionsBuilder, Unit> ONBOARDING_TO_HOME = (Function1) ScreenActionLambda.Companion.getOnboardingToHome();
    public static final Function1<NavOptionsBuilder, Unit> PERMISSIONS_TO_DASHBOARD = (Function1) ScreenActionLambda.Companion.getPermissionsToDashboard();
    public static final Function1<NavOptionsBuilder, Unit> DASHBOARD_TO_AUTH = (Function1) ScreenActionLambda.Companion.getDashboardToAuth();
}
