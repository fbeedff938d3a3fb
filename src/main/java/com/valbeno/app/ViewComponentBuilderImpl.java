/*
 * Hilt builder for the view component. view stores a non-null View in target, and build checks
 * that it was set, then makes a new DaggerValbeNoApp_HiltComponents_SingletonC$ViewCImpl under the
 * singleton, retained and activity components given at construction. view must be called before
 * build, and each build returns a fresh component for the last view stored.
 */
package com.valbeno.app;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/** Builds the view component, as FragmentComponentBuilderImpl builds the fragment one. */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    /**
     * The last view passed to view; a later call replaces it.
     */
    public Object target;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityImpl;

    public ViewComponentBuilderImpl(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityImpl) {
        this.singletonImpl = singletonImpl;
        this.retainedImpl = retainedImpl;
        this.activityImpl = activityImpl;
    }

    @Override
    public ViewComponentBuilder view(View view) {
        // Calling getClass() makes a null view throw NullPointerException right away.
        view.getClass();
        target = view;
        return this;
    }

    @Override
    public ViewComponent build() {
        // Throws if view was never called, so the cast below sees a View.
        dagger.internal.Preconditions.checkBuilderRequirement((View) target, View.class);
        View view = (View) target;
        // Each call creates a new view component under the given activity, retained and singleton
        // components.
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ViewCImpl(singletonImpl, retainedImpl, activityImpl, view, 0);
    }
}
