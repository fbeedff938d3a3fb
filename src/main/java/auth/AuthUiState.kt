package auth

import com.valbeno.domain.model.User

/**
 * The auth screen's state. The Java classes (Idle, Loading, EmailConfirmationRequired) and the
 * Kotlin names (AuthState, AuthIdle, AuthSuccess) are one family.
 */
interface AuthUiState

/** Signed in; a new user goes to onboarding. */
data class SignedIn(val user: User?, val isNewUser: Boolean) : AuthUiState

data class AuthError(val message: String) : AuthUiState

typealias AuthState = AuthUiState

typealias AuthSuccess = SignedIn

val AuthIdle: AuthUiState get() = Idle.INSTANCE
