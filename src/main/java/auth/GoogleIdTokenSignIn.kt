/*
 * Signs in with a Google ID token inside AuthViewModel: it clears the state, calls the use case,
 * checks whether the user already exists, pre-caches an existing profile and emits the result. The
 * work runs on whatever dispatcher launches the block, while every state change goes through
 * emitOnMain.
 */
package auth

import app.util.emitOnMain
import app.alarm.repository.fetchUserProfileSuspend
import android.util.Log
import app.alarm.repository.UserRepository
import app.data.DataError
import app.data.DataSuccess
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Inline and private, so it is reached only through the block that GoogleIdTokenSignIn returns.
 */
private suspend inline fun AuthViewModel.signInWithIdToken(idToken: String) {
    // Resets to idle on the main thread before the sign-in call, so earlier error or result state
    // is cleared while it runs.
    emitOnMain(ClearToIdle(this, null))
    // Runs on the caller's dispatcher, which is ioDispatcher when handleGoogleSignInResult
    // launches it.
    val signInResult = signInWithGoogleUseCase.signInWithToken(idToken)

    // Only a successful result goes on; an error is shown, any other result is ignored.
    if (signInResult !is DataSuccess) {
        if (signInResult is DataError) {
            emitOnMain(EmitResponseError(this, signInResult, null))
        }
        // An ignored result leaves the state at the idle value set above.
        return
    }

    // A success without data or without a user counts as a sign-in failure, not as ignored.
    val user = (signInResult as DataSuccess).data?.first
    if (user == null) {
        emitOnMain(EmitSignInFailure(this, null))
        return
    }

    // Called with the uid; its answer drives both the pre-cache below and the state that is
    // emitted.
    val exists = checkEmailExists(user.uid)

    // Existing users get their profile cached; a failure there is only logged.
    if (exists) {
        // Marked before caching, so the flag stays set even if caching throws.
        secureStorage.markExistingUser()
        try {
            (userRepository as UserRepository).fetchUserProfileSuspend(user.uid)
        } catch (e: Exception) {
            // The failure does not stop the emit below.
            Log.w("AuthViewModel", "Profile pre-cache failed: ${e.message}")
        }
    }

    // Sent for new and existing users alike; exists tells the state which.
    withContext(Dispatchers.Main) {
        emitOnMain(EmitUserVisibilityChange(this@signInWithIdToken, user, exists, null))
    }
}

/** The Google result's sign-in: ID-token sign-in, existing-user check, profile pre-cache, SignedIn. */
@Suppress("UNUSED_PARAMETER")
fun GoogleIdTokenSignIn(viewModel: AuthViewModel, idToken: String, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { viewModel.signInWithIdToken(idToken) }
