/*
 * Builds the activity-level component for one Activity. A caller sets the activity first and then
 * calls build, which passes it into a new component instance together with the singleton and
 * retained components given at construction.
 */
package com.valbeno.app;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public Activity activity;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;

    public ActivityComponentBuilderImpl(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl) {
        this.singletonImpl = singletonImpl;
        this.retainedImpl = retainedImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        // Throws NullPointerException on a null activity, so the null is caught at this call
        // rather than later at build.
        activity.getClass();
        this.activity = activity;
        return this;
    }

    @Override
    public final ActivityComponent build() {
        // Throws if activity was never called, so build cannot produce a component without its
        // activity.
        dagger.internal.Preconditions.checkBuilderRequirement(this.activity, Activity.class);
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl(singletonImpl, retainedImpl, activity, 0);
    }
}
