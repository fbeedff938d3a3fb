package com.valbeno.app;

public final class SettingsRoute extends AppRoute {
    /**
     * Has no fields, so this one INSTANCE serves every use.
     */
    public static final SettingsRoute INSTANCE = new SettingsRoute();
}
