/*
 * View-scoped component type with no members; it only joins ViewComponent and GeneratedComponent.
 */
package com.valbeno.app;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class ValbeNoApp_HiltComponents$ViewC implements 
        ViewComponent, 
        GeneratedComponent {
}
