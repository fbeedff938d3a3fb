/*
 * The AppRoute value that logout sets; the dashboard calls onLogout when its route becomes this.
 */
package com.valbeno.app;

public final class DashboardSignedOutRoute extends AppRoute {
    /**
     * Has no fields, so this one INSTANCE serves every use.
     */
    public static final DashboardSignedOutRoute INSTANCE = new DashboardSignedOutRoute();
}
