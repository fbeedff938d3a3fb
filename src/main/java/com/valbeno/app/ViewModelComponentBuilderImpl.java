/*
 * Collects the saved-state handle and the view-model lifecycle, then builds a view-model-scoped
 * component from both. That component is also bound to the singleton and activity-retained
 * components given at construction. Both setters must be called before build, in either order, or
 * build throws.
 */
package com.valbeno.app;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelComponent build() {
        // checkBuilderRequirement throws IllegalStateException while the value is still null, so a
        // missing setter call fails here rather than later inside the component.
        dagger.internal.Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        dagger.internal.Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl(this.singletonComponent, this.activityRetainedComponent, this.savedStateHandle, this.viewModelLifecycle, 0);
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Calling getClass on null throws NullPointerException, so a null handle is rejected
        // before it is stored.
        handle.getClass();
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // Same null rejection as the handle setter; returning this lets the two setters be
        // chained.
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }
}
