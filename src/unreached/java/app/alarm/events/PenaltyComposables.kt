/*
 * Supplies a three-argument composable function object whose kind selects what it emits: kind 1
 * forwards the composer to a payload function, kinds 2 and 4 each draw one text, and kind 3 builds
 * a penalty summary column with an image, two texts, two spacers and a full-width button. Any
 * other kind emits nothing. Kinds 2 to 4 test their changed flags first and may skip all emission.
 */
package app.alarm.events

import F.s2_2
import H.P0_2
import com.valbeno.alarm.PenaltySummaryActivity
import kotlin.jvm.internal.Lambda

/**
 * The type payload must have depends on kind: a two-argument function for 1, a String for 2, a
 * PenaltySummaryActivity for 3 and a Y3.d_2 for 4; a mismatch fails at its cast.
 */
class PenaltyComposables(val payload: Any?, val kind: Int) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = H.l_2.b
        when (kind) {
            1 -> {
                p1 as m.s_2
                val composer = p2 as H.m_2
                (p3 as Number).toInt()
                (payload as (Any?, Any?) -> Any?)(composer, 0)
                return Unit
            }
            2 -> {
                p1 as s.Y_2
                val composer = p2 as H.m_2
                // Skipping needs the masked flags to equal 16 and G() to be true, e.g. flags 16
                // give 16 and may skip while flags 17 give 17 and always draw; when skipping, U()
                // replaces the whole body.
                if (((p3 as Number).toInt() and 0x11) == 16) {
                    val composerImpl = composer as H.r_2
                    if (composerImpl.G()) {
                        composerImpl.U()
                        return Unit
                    }
                }
                s2_2.b(payload as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070)
                return Unit
            }
            3 -> {
                p1 as s.u_2
                val composer = p2 as H.m_2
                val changedFlags = (p3 as Number).toInt()
                // Same skip test with mask 0x51: flags 0x10 give 16 and may skip, while 0x50 give
                // 0x50 and always redraw.
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as H.r_2
                    if (composerImpl.G()) {
                        composerImpl.U()
                        return Unit
                    }
                }
                val modifierCompanion = T.m_2.Companion
                // cardPadding also sets the button shape and sectionSpacing also sizes the spacer
                // above the button, so changing either affects more than the column padding.
                val cardPadding = 24f
                val sectionSpacing = 28f
                val paddedModifier = androidx.compose.foundation.layout.a_2.l(modifierCompanion, cardPadding, sectionSpacing)
                val horizontalAlignment = T.a_2.n
                val composerImpl = composer as H.r_2
                composerImpl.a0(-483455358)
                val measurePolicy = s.t_2.a(s.k_2.c, horizontalAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val compositeKeyHash = composerImpl.P_3
                val localMap = composerImpl.p()
                val nodeFactory = o0.j_2.b
                val content = m0.a0_2.h(paddedModifier)
                if (composerImpl.a !is H.d_2) {
                    H.s_2.F()
                }
                composerImpl.d0()
                // When O is true the node is created from nodeFactory, otherwise p0() is called;
                // both paths then write measurePolicy and localMap through S.
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                H.s_2.S(o0.j_2.f, composerImpl, measurePolicy)
                H.s_2.S(o0.j_2.e, composerImpl, localMap)
                val setCompositeKeyHash = o0.j_2.g
                // The composite key hash is written only when O is true or the stored slot differs
                // from it.
                if (composerImpl.O || composerImpl.P() != compositeKeyHash) {
                    com.google.android.gms.internal.ads.b_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, content, P0_2(composerImpl), composerImpl, 2058660585)
                h0.f_2.d(R2.a_2.V(2131165299, composerImpl), "Penalty Warning",
                        androidx.compose.foundation.layout.c_2.l(modifierCompanion, 90f), null, null, 0.0f, null, composerImpl, 440, 120)
                val titleFontSize = w1.a_2.c(modifierCompanion, 20f, composerImpl, 21)
                val boldWeight = B0.s_2.p
                val titleColor = Z.c0_2.c(4279182674L)
                val titleLineHeight = h0.f_2.R(28)
                s2_2.b("You escaped last time!\n+4 escapes added", null, titleColor, titleFontSize, null, boldWeight, null, 0L, null,
                        H0.w_2(3), titleLineHeight, 0, false, 0, 0, null, null, composerImpl, 200070, 6, 129490)
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 12f))
                val activity = payload as PenaltySummaryActivity
                // Built from the activity's current escape count and the fixed prefix, read again
                // on every run of this branch.
                val escapeCountText = com.google.android.gms.internal.ads.b_2.l(activity.escapeCounter.currentCount(), "Current escape count: ")
                val countFontSize = h0.f_2.R(14)
                val normalWeight = B0.s_2.c
                s2_2.b(escapeCountText, null, Z.c0_2.c(4284116613L), countFontSize, null, normalWeight, null, 0L, null, H0.w_2(3), 0L, 0, false,
                        0, 0, null, null, composerImpl, 200064, 0, 130514)
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifierCompanion, sectionSpacing))
                val buttonColors = F.q_2.a(Z.c0_2.c(4279182674L), 0L, 0L, composerImpl, 14)
                val buttonShape = y.e_2.b(cardPadding)
                val buttonModifier = androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.e(modifierCompanion,
                        1.0f), 52f)
                composerImpl.a0(1874581062)
                // The click block A.j_2(activity, 18) is rebuilt only when g reports a changed
                // activity or the slot still holds the empty value, then stored with m0.
                val activityChanged = composerImpl.g(activity)
                var clickSlot = composerImpl.P()
                if (activityChanged || clickSlot === empty) {
                    clickSlot = A.j_2(activity, 18)
                    composerImpl.m0(clickSlot)
                }
                val onClick = clickSlot as () -> Any?
                composerImpl.t(false)
                // The button fills the width at 52 units tall and reuses the title's color value.
                F.n0_2.a(onClick, buttonModifier, false, buttonShape, buttonColors, null, null, null, null, S3.l0_2.a, composerImpl, 805306416, 484)
                m.c_2.r(composerImpl, false, true, false, false)
                return Unit
            }
            4 -> {
                p1 as s.Y_2
                val composer = p2 as H.m_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x51) == 16) {
                    val composerImpl = composer as H.r_2
                    if (composerImpl.G()) {
                        composerImpl.U()
                        return Unit
                    }
                }
                val label = (payload as Y3.d_2).e
                val fontSize = h0.f_2.R(12)
                val boldWeight = B0.s_2.p
                s2_2.b(label, null, Z.w_2.f, fontSize, null, boldWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        200064, 0, 131026)
                return Unit
            }
        }
        // Reached by any kind other than 1 to 4, which emits nothing.
        return Unit
    }
}
