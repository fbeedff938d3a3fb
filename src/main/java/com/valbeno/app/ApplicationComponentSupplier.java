/*
 * Supplies the singleton component on request. Each get wraps the stored application in an
 * ApplicationContextModule and builds a new SingletonCImpl from it, so any sharing depends on the
 * caller keeping the first result.
 */
package com.valbeno.app;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public final class ApplicationComponentSupplier implements ComponentSupplier {
    public final GeneratedApplicationBase application;

    public ApplicationComponentSupplier(GeneratedApplicationBase application) {
        this.application = application;
    }

    @Override
    public final Object get() {
        ApplicationContextModule applicationContextModule = new ApplicationContextModule(application);
        return new DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule, 0);
    }
}
