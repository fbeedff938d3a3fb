package com.valbeno.app;

public final class HomeRoute extends AppRoute {
    /**
     * Has no fields, so this one INSTANCE serves every use.
     */
    public static final HomeRoute INSTANCE = new HomeRoute();
}
