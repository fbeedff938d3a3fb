package app.util

import auth.AuthViewModel
import auth.EmitEmailConfirmationRequired
import auth.EmitStringError
import auth.ResetToIdle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The sign-up's state changes, each run through its compiled block in the caller's context. */
@Suppress("UNCHECKED_CAST")
object SignUpStates {
    suspend fun emitIdle(vm: AuthViewModel) = run(ResetToIdle(vm, null))

    suspend fun emitEmail(vm: AuthViewModel) = run(EmitEmailConfirmationRequired(vm, null))

    suspend fun emitError(vm: AuthViewModel, message: String) = run(EmitStringError(vm, message, null))

    private suspend fun run(block: Function2<*, *, *>) {
        coroutineScope { (block as suspend CoroutineScope.() -> Any?).invoke(this) }
    }
}
