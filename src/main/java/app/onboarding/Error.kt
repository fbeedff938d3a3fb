package app.onboarding

/** Error state with a message shown to the user. */
data class Error(val message: String) : OnboardingUiState()
