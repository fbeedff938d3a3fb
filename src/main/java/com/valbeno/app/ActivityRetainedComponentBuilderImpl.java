/*
 * Hilt builder for the activity-retained component. savedStateHandleHolder stores the holder in
 * target, then build checks that it was set and makes a new
 * DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl under the singleton component
 * given at construction. The calls must come in that order, because build without a holder fails.
 */
package com.valbeno.app;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    /**
     * Holds the last holder passed in, so a second call replaces the first.
     */
    public Object target;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

    public ActivityRetainedComponentBuilderImpl(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl) {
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
    public ActivityRetainedComponent build() {
        // Throws if savedStateHandleHolder was never called, so the cast below never sees null.
        dagger.internal.Preconditions.checkBuilderRequirement((SavedStateHandleHolder) target, SavedStateHandleHolder.class);
        SavedStateHandleHolder savedStateHandleHolder = (SavedStateHandleHolder) target;
        // Each call creates a new retained component tied to this holder and the shared singleton
        // component.
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl(singletonImpl, savedStateHandleHolder, 0);
    }
}
