/*
 * Either draws a TextButton that toggles the shared state, or acts as a confirm callback that
 * clears it.
 */
package app.alarm.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import app.compose.theme.composeWith

// Button slots and a confirm callback sharing one state; [kind] selects which one runs.
class ScreenContentLambda(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(
        argument: Any?,
        changed: Any?,
    ) {
        when (kind) {
            1 -> {
                val composer = argument as Composer
                // Skips work when the changed bits mark inputs unchanged and the composer allows
                // skipping.
                if (((changed as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-1423359918)
                // The click handler is remembered within this group, so recompositions reuse one
                // toggle instance.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = ResetStateLambda(state, 2)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                val content = composableLambda(composer, 323386424, true, StateButtonContent(state, 1))
                composeWith(composer) {
                    TextButton(onClick = { (onClick as Function0<*>)() }) { content.invoke(this, currentComposer, 0) }
                }
            }
            else -> {
                // Any kind but 1 expects a Boolean argument; only true sets the state to false,
                // and false leaves it as is.
                val confirmed = argument as Boolean
                if (confirmed) {
                    state.value = false
                }
            }
        }
    }
}
