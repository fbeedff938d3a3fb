/*
 * Collects the view that a view-scoped component is built for and combines it with the singleton,
 * activity-retained, activity and fragment components supplied at construction. The view setter
 * must be called before build, or build throws. Each call to build creates a new component.
 */
package com.valbeno.app;

import android.view.View;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

public final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityComponent;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl fragmentComponent;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;
    public View view;

    public ViewWithFragmentComponentBuilderImpl(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedComponent, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityComponent, DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl fragmentComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public final ViewWithFragmentComponent build() {
        // Fails with IllegalStateException if view was never set, since the field starts as null.
        dagger.internal.Preconditions.checkBuilderRequirement(this.view, View.class);
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ViewWithFragmentCImpl(this.singletonComponent, this.activityRetainedComponent, this.activityComponent, this.fragmentComponent, this.view, 0);
    }

    @Override
    public final ViewWithFragmentComponentBuilder view(View view) {
        // getClass on a null view throws NullPointerException, so null is rejected before the
        // field changes and any previously set view is kept.
        view.getClass();
        this.view = view;
        return this;
    }
}
