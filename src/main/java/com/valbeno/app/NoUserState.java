/*
 * A data-free SplashUiState value, shared through its single INSTANCE field.
 */
package com.valbeno.app;

public final class NoUserState extends SplashUiState {
    /**
     * Stateless singleton, matched by type in StateDispatchCoroutine.
     */
    public static final NoUserState INSTANCE = new NoUserState();
}
