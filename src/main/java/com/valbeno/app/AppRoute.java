package com.valbeno.app;

import androidx.navigation.NavOptionsBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base type for the route singletons; it declares no members.
 */
public abstract class AppRoute {
    // The navigate-options blocks of the routes: each pops the route it leaves (ScreenActionLambda).
    public static final Function1<NavOptionsBuilder, Unit> AUTH = (Function1) ScreenActionLambda.Companion.getNavigateSplash();
    public static final Function1<NavOptionsBuilder, Unit> ONBOARDING = (Function1) ScreenActionLambda.Companion.getNavigateSplash2();
    public static final Function1<NavOptionsBuilder, Unit> HOME = (Function1) ScreenActionLambda.Companion.getNavigateSplash3();
    public static final Function1<NavOptionsBuilder, Unit> ONBOARDING_2 = (Function1) ScreenActionLambda.Companion.getNavigateAuth();
    public static final Function1<NavOptionsBuilder, Unit> HOME_2 = (Function1) ScreenActionLambda.Companion.getNavigateAuth2();
    public static final Function1<NavOptionsBuilder, Unit> HOME_3 = (Function1) ScreenActionLambda.Companion.getNavigateOnboarding();
    public static final Function1<NavOptionsBuilder, Unit> DASHBOARD = (Function1) ScreenActionLambda.Companion.getNavigatePermissions();
    public static final Function1<NavOptionsBuilder, Unit> AUTH_2 = (Function1) ScreenActionLambda.Companion.getNavigateDashboard();
}
