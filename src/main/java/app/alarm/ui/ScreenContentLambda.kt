package app.alarm.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
/* Used by kinds 0 and 2, which are not compiled (see invoke):
import com.valbeno.app.AppButtonContents
*/

// Button slots and a confirm callback sharing one state; [kind] selects which one runs.
class ScreenContentLambda(
    private val `$state`: MutableState<Any?>,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(
        p0: Any?,
        p1: Any?,
    ) {
        when (kind) {
            /*
             * Kinds 0 and 2 are TextButtons whose contents (AlarmButtonContents.closeContent,
             * AppButtonContents.clearContent) exist nowhere, and nothing constructs them: they stand
             * here as they were, not compiled.
            0 -> {
                val composer = p0 as Composer
                // When the changed flags show nothing new and the composer may skip, the previous
                // output is kept.
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(1055992469)
                // The click callback is remembered, so recompositions reuse one instance for this
                // group.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = ResetStateLambda(`$state`, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                F.n0_2.j(
                    onClick as Function0<*>, null, false, null, null, null, null, null, null,
                    AlarmButtonContents.closeContent, composer, 805306374, 510,
                )
            }
            */
            1 -> {
                val composer = p0 as Composer
                // When the changed flags show nothing new and the composer may skip, the previous
                // output is kept.
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(-1423359918)
                // The toggle callback is remembered, so recompositions reuse one instance.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = ResetStateLambda(`$state`, 2)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                F.n0_2.j(
                    onClick as Function0<*>, null, false, null, null, null, null, null, null,
                    P.h_2.b(composer, 323386424, StateButtonContent(`$state`, 1)), composer, 805306374, 510,
                )
            }
            /* Kind 2: not compiled (see kind 0).
            2 -> {
                val composer = p0 as Composer
                // When the changed flags show nothing new and the composer may skip, the previous
                // output is kept.
                if (((p1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                composer.startReplaceableGroup(809280108)
                // The remembered callback clears the shared state to null when clicked.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = ResetStateLambda(`$state`, 3)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                F.n0_2.j(
                    onClick as Function0<*>, null, false, null, null, null, null, null, null,
                    AppButtonContents.clearContent, composer, 805306374, 510,
                )
            }
            */
            else -> {
                // Any other kind is a confirm callback: true clears the flag, and false leaves it
                // unchanged.
                val confirmed = p0 as Boolean
                if (confirmed) {
                    `$state`.value = false
                }
            }
        }
    }
}
