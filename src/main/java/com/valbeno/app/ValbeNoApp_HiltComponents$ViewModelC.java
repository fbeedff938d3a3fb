/*
 * Component type for ViewModels: each @ViewModelScoped binding has one instance per component, and
 * it provides the entry point that HiltViewModelFactory reads factories from.
 */
package com.valbeno.app;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewModelScoped
public abstract class ValbeNoApp_HiltComponents$ViewModelC implements 
        ViewModelComponent, 
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, 
        GeneratedComponent {
}
