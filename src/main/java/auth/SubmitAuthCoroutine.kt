/*
 * Reacts once to the current auth state. On sign-in, it calls the new-user or returning-user
 * callback. When confirmation is needed, it switches to sign-in mode, clears the fields and shows
 * a notice. On an error, it shows the message. Each handled state is then set back to AuthIdle so
 * it is not acted on twice, while idle and other states change nothing.
 */
package auth

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.material3.SnackbarHostState

suspend fun submitAuthCoroutine(
    authState: State<AuthUiState>,
    onSignInSuccess: () -> Unit,
    onSignUpSuccess: () -> Unit,
    viewModel: AuthViewModel,
    snackbarHostState: SnackbarHostState,
    isSignUp: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>
) {
    when (val state = authState.value) {
        is SignedIn -> {
            if (state.isNewUser) onSignUpSuccess() else onSignInSuccess()
            viewModel.mutableUiState.value = AuthIdle
        }
        is EmailConfirmationRequired -> {
            isSignUp.value = false
            email.value = ""
            password.value = ""
            snackbarHostState.request(
                message = "Check your email to confirm your account, then sign in.",
                icon = ConfirmIcon
            )
            viewModel.mutableUiState.value = AuthIdle
        }
        is AuthError -> {
            snackbarHostState.request(message = state.message, icon = ErrorIcon)
            viewModel.mutableUiState.value = AuthIdle
        }
        else -> Unit
    }
}
