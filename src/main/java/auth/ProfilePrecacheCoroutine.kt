package auth

import app.alarm.repository.fetchUserProfileSuspend
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend inline fun AuthViewModel.profilePrecache(email: String) {
    // Resets to idle on the main thread before the sign-in call, so earlier error or result state
    // is cleared while it runs.
    withContext(Dispatchers.Main) { _uiState.update { it.toBase().toIdle() } }
    val signInResult = signInWithGoogleUseCase.signInWithToken(email)

    // Only a successful result goes on; an error is shown, any other result is ignored.
    if (signInResult !is DataSuccess) {
        if (signInResult is DataError) {
            withContext(Dispatchers.Main) { _uiState.update { it.toBase().toResponseError(signInResult) } }
        }
        return
    }

    // A success without data or without a user counts as a sign-in failure, not as ignored.
    val user = (signInResult as DataSuccess).data?.first
    if (user == null) {
        withContext(Dispatchers.Main) { _uiState.update { it.toBase().toSignInFailure() } }
        return
    }

    val exists = checkEmailExists(user.uid)

    // Existing users get their profile cached; a failure there is only logged.
    if (exists) {
        // Marked before caching, so the flag stays set even if caching throws.
        secureStorage.markExistingUser()
        try {
            (userRepository as UserRepository).fetchUserProfileSuspend(user.uid)
        } catch (e: Exception) {
            Log.w("AuthViewModel", "Profile pre-cache failed: ${e.message}")
        }
    }

    // Sent for new and existing users alike; exists tells the state which.
    withContext(Dispatchers.Main) {
        _uiState.update { it.toBase().toUserVisibilityChange(user, exists) }
    }
}
