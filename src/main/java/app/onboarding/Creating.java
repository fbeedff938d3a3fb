/*
 * A stateless onboarding state, reached through its one shared instance.
 */
package app.onboarding;

public final class Creating extends OnboardingUiState {

    /**
     * The one shared instance, so states can be matched by type or by identity.
     */
    public static final Creating instance = new Creating();
}
