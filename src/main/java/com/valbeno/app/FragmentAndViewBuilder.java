package com.valbeno.app;

import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

public final class FragmentAndViewBuilder implements FragmentComponentBuilder, ViewComponentBuilder {
    /**
     * Fragment and view share one slot, so the later call wins. build_2 expects a Fragment and
     * build expects a View; a mismatch throws ClassCastException.
     */
    public Object target;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl;
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityImpl;

    public FragmentAndViewBuilder(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl retainedImpl, DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityImpl) {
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
    public ViewComponentBuilder view(View view) {
        // Calling getClass() makes a null view throw NullPointerException right away.
        view.getClass();
        target = view;
        return this;
    }

    @Override
    public FragmentComponent build_2() {
        K4.B_2.o((Fragment) target, Fragment.class);
        Fragment fragment = (Fragment) target;
        // Each call creates a new fragment component under the given activity, retained and
        // singleton components.
        return new DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl(singletonImpl, retainedImpl, activityImpl, fragment, 0);
    }

    @Override
    public ViewComponent build() {
        K4.B_2.o((View) target, View.class);
        View view = (View) target;
        // Each call creates a new view component under the given activity, retained and singleton
        // components.
        return new DaggerValbeNoApp_HiltComponents_SingletonC$ViewCImpl(singletonImpl, retainedImpl, activityImpl, view, 0);
    }
}
