/*
 * Acts as a one-argument function object: kind 0 converts a reported packed size through density
 * and stores it in sizeState, and any other kind builds a magnifier modifier whose size callback
 * is a kind-0 instance sharing the same density and sizeState.
 */
package app.alarm.events

import android.os.Build
import androidx.compose.foundation.MagnifierElement
import kotlin.jvm.internal.Lambda
import o.q0
import o.s0_2
import o.u0_2

class MagnifierLambda(val density: I0.c_2, val sizeState: H.g0_2, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Width is read with k_2.b and height with k_2.a from the same packed value; each
                // passes through density.e0 before a.a_2.c combines them.
                val packedSize = (p1 as I0.k_2).a
                val width = I0.k_2.b(packedSize)
                val density = this.density
                val size = a.a_2.c(density.e0(width), density.e0(I0.k_2.a(packedSize)))
                sizeState.value = I0.r_2(size)
                return Unit
            }
            else -> {
                val center = p1 as () -> Any?
                val modifierCompanion = T.m_2.Companion
                val sourceCenter = ValueMapLambda(0, center)
                val onSizeChanged = MagnifierLambda(density, sizeState, 0)
                if (!o.e0_2.a()) {
                    throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                }
                // SDK 28 exactly uses s0_2.a, and any later level uses u0_2.a.
                val platformMagnifier: q0 = if (Build.VERSION.SDK_INT == 28) s0_2.a else u0_2.a
                val size = I0.k_2.c
                val modifier: T.m_2 = if (o.e0_2.a()) {
                    MagnifierElement(sourceCenter, null, onSizeChanged, Float.NaN, true, size, Float.NaN, Float.NaN, true, platformMagnifier)
                } else {
                    p0.Q_2.q(modifierCompanion, modifierCompanion)
                }
                return modifier
            }
        }
    }
}
