/*
 * Activity-scoped component type: each @ActivityScoped binding has one instance per component of
 * this type. It combines the injection entry points for AlarmOverlayActivity, GameRunnerActivity
 * and MainActivity with Hilt's activity entry points for default ViewModel factories and for
 * building fragment and view components.
 */
package com.valbeno.app;

import com.valbeno.alarm.AlarmOverlayActivity;
import com.valbeno.alarm.GameRunnerActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

@ActivityScoped
public abstract class ValbeNoApp_HiltComponents$ActivityC implements 
        app.alarm.ui.AlarmOverlayEntryPoint, 
        app.alarm.ui.GameRunnerEntryPoint, 
        MainActivityComponent, 
        ActivityComponent, 
        DefaultViewModelFactories.ActivityEntryPoint, 
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, 
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, 
        ViewComponentManager.ViewComponentBuilderEntryPoint, 
        GeneratedComponent {
    /**
     * The inject methods are redeclared as abstract overrides of the entry-point methods, so any
     * concrete subclass must implement all three.
     */
    @Override
    public abstract void injectAlarmOverlayActivity(AlarmOverlayActivity activity);
    @Override
    public abstract void injectGameRunnerActivity(GameRunnerActivity activity);
    @Override
    public abstract void injectMainActivity(MainActivity activity);
}
