/*
 * A data-free SplashUiState value, shared through one INSTANCE, that triggers onSignedIn.
 */
package com.valbeno.app;

public final class SignedInState extends SplashUiState {
    /**
     * Stateless singleton; StateDispatchCoroutine runs onSignedIn when it sees this state.
     */
    public static final SignedInState INSTANCE = new SignedInState();
}
