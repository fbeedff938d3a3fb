/*
 * A marker interface for the screen's states; SignedIn and AuthError carry data, and AuthIdle
 * always returns the single Idle instance.
 */
package auth

import com.valbeno.domain.model.User

/**
 * The auth screen's state. The Java classes (Idle, Loading, EmailConfirmationRequired) and the
 * Kotlin names (AuthUiState, AuthIdle, SignedIn) are one family.
 */
interface AuthUiState

/** Signed in; a new user goes to onboarding. */
data class SignedIn(val user: User?, val isNewUser: Boolean) : AuthUiState

data class AuthError(val message: String) : AuthUiState

val AuthIdle: AuthUiState get() = Idle.INSTANCE
