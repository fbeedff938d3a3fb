/*
 * Fragment-scoped component type with no members of its own. It implements the fragment entry
 * points for default ViewModel factories and for building view components tied to a fragment.
 */
package com.valbeno.app;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

@FragmentScoped
public abstract class ValbeNoApp_HiltComponents$FragmentC implements 
        FragmentComponent, 
        DefaultViewModelFactories.FragmentEntryPoint, 
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, 
        GeneratedComponent {
}
