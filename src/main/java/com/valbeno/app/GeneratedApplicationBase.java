/*
 * Application base that owns the singleton component manager and injects the application into its
 * component once, in onCreate, before the platform's own onCreate runs. The manager is built in
 * the constructor from a supplier that only stores this application, so the component is created
 * only when it is first requested.
 */
package com.valbeno.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GeneratedApplicationBase extends Application implements GeneratedComponentManagerHolder {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager;

    public GeneratedApplicationBase() {
        ApplicationComponentSupplier applicationComponentSupplier = new ApplicationComponentSupplier(this);
        this.componentManager = new ApplicationComponentManager(applicationComponentSupplier);
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag prevents a second injection if onCreate is called again on the same instance.
        if (!this.injected) {
            this.injected = true;
            ((ValbeNoAppInjector) this.componentManager.generatedComponent()).injectValbeNoApp((ValbeNoApp) UnsafeCasts.unsafeCast(this));
        }
        super.onCreate();
    }
}
