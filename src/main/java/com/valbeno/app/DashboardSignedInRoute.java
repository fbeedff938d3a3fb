/*
 * A data-free AppRoute subclass; callers use its single INSTANCE as a route value.
 */
package com.valbeno.app;

public final class DashboardSignedInRoute extends AppRoute {
    /**
     * Has no fields, so this one INSTANCE serves every use.
     */
    public static final DashboardSignedInRoute INSTANCE = new DashboardSignedInRoute();
}
