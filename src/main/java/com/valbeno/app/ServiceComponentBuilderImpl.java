/*
 * Hilt builder for the service component. service stores a non-null Service in target, and build
 * checks that it was set, then makes a new DaggerValbeNoApp_HiltComponents_SingletonC$ServiceCImpl
 * under the singleton component.
 */
package com.valbeno.app;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/** Builds the service component, as ActivityRetainedComponentBuilderImpl builds the retained one. */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    /**
     * The last service passed in; a later call to service replaces it.
     */
    public Object target;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

    public ServiceComponentBuilderImpl(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // Calling getClass() makes a null service throw NullPointerException right away.
        service.getClass();
        target = service;
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Throws if service was never called, so the cast below sees a Service.
        dagger.internal.Preconditions.checkBuilderRequirement((Service) target, Service.class);
        Service service = (Service) target;
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ServiceCImpl(singletonImpl, service, 0);
    }
}
