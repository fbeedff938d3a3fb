/*
 * Hilt builder for the fragment component. fragment stores the fragment in target, and build
 * checks that it was set, then makes a new
 * DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl under the singleton, retained and
 * activity components fixed at construction. fragment must be called before build. The builder can
 * build more than once, each time from the last fragment given.
 */
package com.valbeno.app;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    /**
     * The last fragment passed to fragment; a later call replaces it.
     */
    public Object target;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityImpl;

    public FragmentComponentBuilderImpl(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityImpl) {
        this.singletonImpl = singletonImpl;
        this.retainedImpl = retainedImpl;
        this.activityImpl = activityImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // Calling getClass() makes a null fragment throw NullPointerException right away.
        fragment.getClass();
        target = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws if fragment was never called, so target is set before the cast.
        dagger.internal.Preconditions.checkBuilderRequirement((Fragment) target, Fragment.class);
        Fragment fragment = (Fragment) target;
        // Each call creates a new fragment component under the given activity, retained and
        // singleton components.
        return new DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl(singletonImpl, retainedImpl, activityImpl, fragment, 0);
    }
}
