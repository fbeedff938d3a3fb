/*
 * A data-free SplashUiState value; one shared INSTANCE stands for this splash outcome.
 */
package com.valbeno.app;

public final class NeedsOnboardingState extends SplashUiState {
    /**
     * Stateless singleton, matched by type in StateDispatchCoroutine.
     */
    public static final NeedsOnboardingState INSTANCE = new NeedsOnboardingState();
}
