/*
 * A Function2 that takes a Composer and changed flags and emits one of two composables. Each kind
 * skips when its inputs are unchanged and remembers a ResetStateLambda over the shared state as
 * the click callback. It then passes that callback and a content slot to F.n0_2.j. Kinds other
 * than 0 and 2 emit nothing.
 */
package app.alarm.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.valbeno.app.AppButtonContents

// Button slots and a confirm callback sharing one state; [kind] selects which one runs.
class ScreenContentLambda(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(
        argument: Any?,
        changed: Any?,
    ) {
        // Any other kind returns without touching the composer.
        when (kind) {
            0 -> {
                val composer = argument as Composer
                // When the changed flags show nothing new and the composer may skip, the previous
                // output is kept.
                if (((changed as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // A distinct group key for each kind, so the two kinds keep separate remembered
                // callbacks.
                composer.startReplaceableGroup(1055992469)
                // The click callback is remembered, so recompositions reuse one instance for this
                // group.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    // Built only on the first composition; later passes reuse the remembered
                    // instance.
                    onClick = ResetStateLambda(state, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                // The content slot for kind 0 is AlarmButtonContents.closeContent; the composer
                // and the two int values are passed through unchanged.
                F.n0_2.j(
                    onClick as Function0<*>, null, false, null, null, null, null, null, null,
                    AlarmButtonContents.closeContent, composer, 805306374, 510,
                )
            }
            2 -> {
                val composer = argument as Composer
                // When the changed flags show nothing new and the composer may skip, the previous
                // output is kept.
                if (((changed as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Its own group key, kept apart from kind 0's.
                composer.startReplaceableGroup(809280108)
                // The remembered callback clears the shared state to null when clicked.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = ResetStateLambda(state, 3)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                // Same call as kind 0, but with AppButtonContents.clearContent as the content
                // slot.
                F.n0_2.j(
                    onClick as Function0<*>, null, false, null, null, null, null, null, null,
                    AppButtonContents.clearContent, composer, 805306374, 510,
                )
            }
        }
    }
}
