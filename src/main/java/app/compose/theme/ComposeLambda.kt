/*
 * One two-argument lambda class holds several bodies, and the kind picks which one runs. Only kind
 * 6 has a body here, and it shows password hints from a validation state in capturedA and a
 * password state in capturedB. Each outcome opens its own keyed replaceable group and then closes
 * it. An outcome shows either a length or character-mix error text in the theme's error color, or
 * nothing.
 */
@file:OptIn(InternalComposeApi::class)

package app.compose.theme

import androidx.compose.runtime.InternalComposeApi
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import util.isMixed
import util.isValid

// Shared two-argument lambda; [kind] selects which body runs.
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?
) :
    Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * This constructor reorders its arguments: content is stored as capturedB, capturedA keeps its
     * place, and kind comes last.
     */
    constructor(content: (Any?, Any?, Any?) -> Any?, capturedA: Any?, kind: Int) : this(kind, capturedA, content)

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // Any kind other than 6 matches no branch and just returns Unit.
        when (kind) {
            6 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                // Masking with 11 keeps bits 0, 1 and 3, and a result of exactly 2 with a skipping
                // composer lets the whole group be skipped. For example, i = 2 gives 2 and may
                // skip, while i = 3 gives 3 and always composes.
                if ((i and 11) == 2 && (m as Composer).skipping()) {
                    (m as Composer).skipToGroupEnd()
                } else {
                    val validationState = capturedA as MutableState<*>
                    val valid = isValid(validationState)
                    val password = capturedB as MutableState<*>
                    // Hints need at least one typed character, so an empty password falls through
                    // to the empty group at the end.
                    if (valid && (password.value as String).length > 0) {
                        val composer = m as Composer
                        composer.startReplaceableGroup(-1423359453)
                        // Length is checked before mix, so a password under 8 characters shows
                        // only the length message, whatever isMixed returns for it.
                        if ((password.value as String).length < 8) {
                            composer.startReplaceableGroup(-1423359398)
                            Text(
                                "Password must be at least 8 characters",
                                null,
                                (composer.consume(ThemeLocals.colors) as ColorScheme).error,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                null,
                                composer,
                                6,
                                0,
                                131066
                            )
                            composer.end(false)
                        } else if (!isMixed(password.value as String)) {
                            composer.startReplaceableGroup(-1423359095)
                            Text(
                                "Include a mix of letters, numbers, or special characters",
                                null,
                                (composer.consume(ThemeLocals.colors) as ColorScheme).error,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                null,
                                composer,
                                6,
                                0,
                                131066
                            )
                            composer.end(false)
                        } else {
                            // An empty group with its own key keeps this no-hint case shaped like
                            // the two hint cases.
                            composer.startReplaceableGroup(-1423358813)
                            composer.end(false)
                        }
                        // This closes the outer group opened before the length check; each inner
                        // group was already closed in its own branch.
                        composer.end(false)
                    } else if (!(validationState.value as Boolean) && (password.value as String).length > 0
                        && (password.value as String).length < 8
                    ) {
                        // This branch needs isValid to be false, the validation state's value to
                        // be false and a length from 1 to 7. A 5-character password shows the
                        // hint, while a 12-character one falls to the empty group below.
                        val composer = m as Composer
                        composer.startReplaceableGroup(-1423358714)
                        Text(
                            "Password must be at least 8 characters",
                            null,
                            (composer.consume(ThemeLocals.colors) as ColorScheme).error,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            6,
                            0,
                            131066
                        )
                        composer.end(false)
                    } else {
                        val composer = m as Composer
                        // Every remaining case, including an empty password, gets an empty group
                        // with its own key.
                        composer.startReplaceableGroup(-1423358470)
                        composer.end(false)
                    }
                }
            }
        }
        // Unit is returned whichever branch ran.
        return Unit
    }
}
