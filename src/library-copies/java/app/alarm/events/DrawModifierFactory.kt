/*
 * Provides a three-argument function object whose branch is fixed by kind: kind 0 attaches a
 * remembered draw block to a modifier during composition, and every other kind measures one child
 * and lays it out at the child's own size.
 */
package app.alarm.events

import F.i1_2
import H.n0_2
import kotlin.jvm.internal.Lambda

class DrawModifierFactory(val enabled: Boolean, val kind: Int, val payload: Any?) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = p1 as T.m_2
                val composer = p2 as H.m_2
                (p3 as Number).toInt()
                val composerImpl = composer as H.r_2
                composerImpl.a0(-196777734)
                val handleColor = (composerImpl.m(B.n0_2.a) as B.m0_2).a
                composerImpl.a0(-433018279)
                // The f, i and h change checks are OR-ed, so a change in any one of color, action
                // or enabled forces the rebuild below.
                val colorChanged = composerImpl.f(handleColor)
                val action = payload as () -> Any?
                val actionChanged = colorChanged or composerImpl.i(action)
                val enabledChanged = actionChanged or composerImpl.h(enabled)
                var drawBlock = composerImpl.P()
                // Rebuild the draw block only when its inputs changed
                if (enabledChanged || drawBlock === H.l_2.b) {
                    drawBlock = B.h_2(handleColor, action as A.j_2, enabled)
                    composerImpl.m0(drawBlock)
                }
                val onDraw = drawBlock as (Any?) -> Any?
                composerImpl.t(false)
                val result = androidx.compose.ui.draw.a_2.b(modifier, onDraw)
                // This second t(false) matches the second a0 call, just as the first matched the
                // first; keep the pairs balanced when editing.
                composerImpl.t(false)
                return result
            }
            else -> {
                val scope = p1 as m0.N_2
                // The layout takes the placeable's exact size, so a 120 by 40 child gives a 120 by
                // 40 layout.
                val placeable = (p2 as m0.K_2).v((p3 as I0.b_2).a)
                val width = placeable.a_3
                val height = placeable.b
                val state = payload as n0_2
                return scope.R(width, height, emptyMap(), i1_2(0, state, placeable, enabled))
            }
        }
    }
}
