/*
 * Chooses one of four calls by kind and casts target, and for the first two branches content as
 * well, to the type that branch expects. Any kind above 2 takes the last branch, and a mismatched
 * argument throws ClassCastException.
 */
package app.game2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.alarm.events.DispatchLambda

// Re-runs the captured composable call selected by kind.
@Composable
private fun ComposableWrapper(kind: Int, value: Int, target: Any, content: Any) {
    when (kind) {
        0 -> invoke(value, target as DispatchLambda, content as () -> Unit)
        1 -> m0.a0_2.b(target as Modifier, content as @Composable () -> Unit)
        2 -> (target as t.i_2).e(value, content)
        else -> (target as v.o_2).e(value, content)
    }
}
