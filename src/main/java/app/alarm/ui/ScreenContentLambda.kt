package app.alarm.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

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
                // When the changed flags show nothing new and the composer may skip, the previous
                // output is kept.
                if (((changed as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-1423359918)
                // The toggle callback is remembered, so recompositions reuse one instance.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = ResetStateLambda(state, 2)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                F.n0_2.j(
                    onClick as Function0<*>, null, false, null, null, null, null, null, null,
                    P.h_2.b(composer, 323386424, StateButtonContent(state, 1)), composer, 805306374, 510,
                )
            }
            else -> {
                // Any other kind is a confirm callback: true clears the flag, and false leaves it
                // unchanged.
                val confirmed = argument as Boolean
                if (confirmed) {
                    state.value = false
                }
            }
        }
    }
}
