package com.valbeno.app;

public final class AboutRoute extends AppRoute {
    /**
     * Has no fields, so this one INSTANCE serves every use.
     */
    public static final AboutRoute INSTANCE = new AboutRoute();
}
