/*
 * Component type for state kept across activity recreation. It implements the entry point that
 * hands out activity component builders and the one that gives the retained lifecycle, and
 * ActivityComponentBuilderImpl keeps its implementation for each activity component it builds.
 */
package com.valbeno.app;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

@ActivityRetainedScoped
public abstract class ValbeNoApp_HiltComponents$ActivityRetainedC implements 
        ActivityRetainedComponent, 
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, 
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, 
        GeneratedComponent {
}
