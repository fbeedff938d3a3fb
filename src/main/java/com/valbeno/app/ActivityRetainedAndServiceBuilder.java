package com.valbeno.app;

import android.app.Service;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ActivityRetainedAndServiceBuilder implements ActivityRetainedComponentBuilder, ServiceComponentBuilder {
    /**
     * Both builders share one slot, so the later of savedStateHandleHolder or service wins. The
     * build method used must match what was stored, or the cast throws ClassCastException.
     */
    public Object target;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

    public ActivityRetainedAndServiceBuilder(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // Calling getClass() makes a null holder throw NullPointerException right away.
        savedStateHandleHolder.getClass();
        target = savedStateHandleHolder;
        return this;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // Calling getClass() makes a null service throw NullPointerException right away.
        service.getClass();
        target = service;
        return this;
    }

    @Override
    public ActivityRetainedComponent build_2() {
        K4.B_2.o((SavedStateHandleHolder) target, SavedStateHandleHolder.class);
        SavedStateHandleHolder savedStateHandleHolder = (SavedStateHandleHolder) target;
        // Each call creates a new retained component tied to this holder and the shared singleton
        // component.
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl(singletonImpl, savedStateHandleHolder, 0);
    }

    @Override
    public ServiceComponent build() {
        K4.B_2.o((Service) target, Service.class);
        Service service = (Service) target;
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ServiceCImpl(singletonImpl, service, 0);
    }
}
