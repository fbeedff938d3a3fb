/*
 * A data-free AppRoute subclass, used through its single INSTANCE.
 */
package com.valbeno.app;

public final class DashboardLoadingRoute extends AppRoute {
    /**
     * Has no fields, so this one INSTANCE serves every use.
     */
    public static final DashboardLoadingRoute INSTANCE = new DashboardLoadingRoute();
}
