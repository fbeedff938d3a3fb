package util

import androidx.compose.runtime.MutableState

/*
 * What the compiled password hints (app.compose.theme.ComposeLambda kind 6) ask of the sign-in
 * screen's state: whether the new password is being validated (the sign-up flag they are handed)
 * and whether it mixes kinds of characters.
 */
fun isValid(state: MutableState<*>): Boolean = state.value as Boolean

/** True when the password holds at least two of: letters, digits, other (special) characters. */
fun isMixed(password: String): Boolean =
    listOf(password.any { it.isLetter() }, password.any { it.isDigit() }, password.any { !it.isLetterOrDigit() })
        .count { it } >= 2
