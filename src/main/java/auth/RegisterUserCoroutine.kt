/*
 * Runs email sign-up through the repository and turns the outcome into a sign-up UI state, always
 * emitting on the main dispatcher.
 */
package auth

import app.util.SignUpStates
import app.data.DataError
import app.data.DataSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun registerUserCoroutine(vm: AuthViewModel, email: String, password: String) {
    withContext(Dispatchers.Main) { SignUpStates.emitIdle(vm) }

    val result = vm.authRepository.signUp(email.trim(), password)

    when (result) {
        is DataSuccess -> withContext(Dispatchers.Main) { SignUpStates.emitEmail(vm) }
        is DataError -> {
            // Duplicate accounts are detected by substring on the lowercased message; for example,
            // "User already registered" gives the sign-in hint. Other errors show the server text,
            // or a generic fallback when it is null.
            val msg = result.message.orEmpty().lowercase()
            val userMsg = when {
                msg.contains("already registered") ||
                msg.contains("already exists") ||
                msg.contains("user_already_exists") ||
                msg.contains("duplicate") -> "This email is already registered — try signing in instead."
                else -> result.message ?: "Registration failed."
            }
            withContext(Dispatchers.Main) { SignUpStates.emitError(vm, userMsg) }
        }
        else -> Unit
    }
}
