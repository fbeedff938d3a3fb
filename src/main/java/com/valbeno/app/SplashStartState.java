/*
 * A data-free SplashUiState value, shared through one INSTANCE, with no callback attached.
 */
package com.valbeno.app;

public final class SplashStartState extends SplashUiState {
    /**
     * Stateless singleton; StateDispatchCoroutine runs no callback for this state.
     */
    public static final SplashStartState INSTANCE = new SplashStartState();
}
