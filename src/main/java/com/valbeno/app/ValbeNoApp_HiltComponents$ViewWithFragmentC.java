/*
 * Component type for views inside fragments, scoped by @ViewScoped, with no members beyond its
 * interfaces.
 */
package com.valbeno.app;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class ValbeNoApp_HiltComponents$ViewWithFragmentC implements 
        ViewWithFragmentComponent, 
        GeneratedComponent {
}
