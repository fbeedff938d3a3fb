/*
 * Checks whether the activity was opened by the email-confirmed deep link and, if so, switches the
 * form to sign-in, clears its fields and shows a confirmation snackbar.
 */
package auth

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.material3.SnackbarHostState

suspend fun EmailConfirmationHandler(
    context: Context,
    snackbarHostState: SnackbarHostState,
    isSignUp: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>
) {
    // When the context is not an Activity, intent is null and nothing happens.
    val activity = context as? Activity
    val intent = activity?.intent
    if (intent?.data?.scheme == "valbeno" && intent.data?.host == "email-confirmed") {
        isSignUp.value = false
        email.value = ""
        password.value = ""
        snackbarHostState.request(
            message = "Email confirmed successfully! Please sign in with your email and password.",
            icon = ConfirmIcon
        )
        // Clearing the intent data stops the same link from showing the message again on a later
        // call.
        activity?.intent?.data = null
    }
}
