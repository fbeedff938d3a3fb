/*
 * Row content for an action button, chosen by kind. Kind 0 passes "Submit" with h0.f_2.R(16), and
 * any other kind passes "Go to Dashboard" with h0.f_2.R(18). Both branches make the same F.s2_2.b
 * call with all other arguments the same. SUBMIT and GO_TO_DASHBOARD are the two shared instances.
 */
package app.game2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

internal class ActionButtonContent(private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Nothing changed since the last composition: skip this group
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> F.s2_2.b(
                "Submit", null, Z.w_2.f, h0.f_2.R(16), null, B0.s_2.p, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, p2, 200070, 0, 131026
            )
            else -> {
                val label = "Go to Dashboard"
                val color = Z.w_2.f
                val fontSize = h0.f_2.R(18)
                val fontWeight = B0.s_2.p
                F.s2_2.b(
                    label, null, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, p2, 200070, 0, 131026
                )
            }
        }
    }

    /**
     * Each instance holds nothing but kind, so these two can be reused wherever the content is
     * needed.
     */
    companion object {
        @JvmField
        val SUBMIT = ActionButtonContent(0)

        @JvmField
        val GO_TO_DASHBOARD = ActionButtonContent(1)
    }
}
