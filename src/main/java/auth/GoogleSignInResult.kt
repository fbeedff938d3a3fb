/*
 * Turns the Google sign-in activity's result into either a background sign-in on the view model or
 * an error snackbar. The extras are rebuilt into a GoogleSignInResult and then into a completed
 * Task, so that getResult yields either an account or an ApiException. The sign-in is launched on
 * viewModelScope with ioDispatcher, and messages are launched on the screen's scope from the
 * suspend blocks that the two action builders return.
 */
package auth

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import androidx.compose.material3.SnackbarHostState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Google sign-in activity's result: scope is the screen's scope, authViewModel the AuthViewModel
 * and snackbarHost the snackbar host. A signed-in account with an ID token starts
 * GoogleIdTokenSignIn.
 */
fun handleGoogleSignInResult(result: Any?, scope: Any?, authViewModel: Any?, snackbarHost: Any?): Any? {
        // The Any? parameters are cast to the types AuthScreen passes; a value of any other type
        // throws ClassCastException here.
        val activityResult = result as ActivityResult
        val messageHost = snackbarHost as SnackbarHostState
        // Any result code other than RESULT_OK is ignored.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val internalError = Status.RESULT_INTERNAL_ERROR
            val data = activityResult.data
            val signInResult: GoogleSignInResult
            // Missing intent data is treated as an internal error status, and a missing
            // account uses the status extra if present.
            if (data == null) {
                // With no data there are no extras to read, so the result is an internal error
                // without an account.
                signInResult = GoogleSignInResult(null, internalError)
            } else {
                val statusExtra = data.getParcelableExtra<Status>("googleSignInStatus")
                val accountExtra = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                if (accountExtra == null) {
                    val status = statusExtra ?: internalError
                    signInResult = GoogleSignInResult(null, status)
                } else {
                    // An account in the extras counts as success, even if a status extra says
                    // otherwise.
                    signInResult = GoogleSignInResult(accountExtra, Status.RESULT_SUCCESS)
                }
            }
            val resultStatus = signInResult.status
            val signedInAccount = signInResult.signInAccount
            // A task holding the account is built only when the status check passes and an
            // account is present; otherwise the task fails with an exception built from
            // the status.
            val task: Task<GoogleSignInAccount> = if (resultStatus.isSuccess && signedInAccount != null) {
                // Both kinds of task are already complete, so getResult below returns or throws at
                // once without blocking.
                Tasks.forResult(signedInAccount)
            } else {
                // The ApiException carries the status code, which reaches the snackbar as "Google
                // sign-in failed (code N)."
                Tasks.forException(ApiExceptionUtil.fromStatus(resultStatus))
            }
            try {
                // getResult rethrows the task failure as ApiException, which is handled
                // below.
                val account = task.getResult(ApiException::class.java)
                // A null account, or an account without an ID token, falls through to the generic
                // failure snackbar.
                if (account != null) {
                    val idToken = account.idToken
                    // Without an ID token no sign-in is started, and the failure action is
                    // launched on the given scope instead.
                    if (idToken != null) {
                        val viewModel = authViewModel as AuthViewModel
                        // Started on viewModelScope, so the sign-in keeps running if the screen
                        // leaves; the early return skips the failure snackbar.
                        viewModel.viewModelScope.launch(viewModel.ioDispatcher, block = GoogleIdTokenSignIn(viewModel, idToken, null))
                        return Unit
                    }
                }
                (scope as CoroutineScope).launch(block = GoogleSignInFailedAction(messageHost, null))
            } catch (google: ApiException) {
                // Logs the status code and the stack trace before the snackbar shows the same
                // code.
                Log.e("AuthScreen", "Google sign in failed: " + google.statusCode, google)
                (scope as CoroutineScope).launch(block = GoogleSignInApiErrorAction(messageHost, google, null))
            }
        }
        // Reached on every path except a started sign-in; a result code such as RESULT_CANCELED
        // comes straight here, and no message is shown.
        return Unit
}

/** Shown when Google gave no account or no ID token. */
@Suppress("UNUSED_PARAMETER")
fun GoogleSignInFailedAction(snackbarHostState: SnackbarHostState, completion: Any?): suspend CoroutineScope.() -> Unit =
    { snackbarHostState.request("Google sign-in failed. Please try again.", ErrorIcon) }

/** Shown when the Google sign-in activity answered with an error status. */
@Suppress("UNUSED_PARAMETER")
fun GoogleSignInApiErrorAction(snackbarHostState: SnackbarHostState, e: ApiException, completion: Any?): suspend CoroutineScope.() -> Unit =
    { snackbarHostState.request("Google sign-in failed (code ${e.statusCode}).", ErrorIcon) }
