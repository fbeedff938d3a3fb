/*
 * Click handler for a mode segment: index 0 selects sign-in, any other index selects sign-up, and
 * both fields are cleared.
 */
package auth

import androidx.compose.runtime.MutableState

class ResetFieldsAction(
    val isSignUp: MutableState<Boolean>,
    val email: MutableState<String>,
    val password: MutableState<String>,
    val seg: Int
) : () -> Unit {
    override fun invoke() {
        isSignUp.value = seg != 0
        email.value = ""
        password.value = ""
    }
}
