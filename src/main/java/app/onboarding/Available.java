/*
 * A stateless OnboardingUiState value, used through its single shared instance.
 */
package app.onboarding;

public final class Available extends OnboardingUiState {

    public static final Available instance = new Available();
}
