/*
 * Holds captured values and answers one of two calls, chosen by kind. Kind 0 is a composable body
 * that passes the captured item and flag, plus values built from them, to h0.f_2.m. Any other kind
 * takes start and end offsets and a fromDest flag, and maps the offsets through holder unless
 * fromDest is set. When flag is set and the offsets differ from the stored selection, it either
 * pushes a new selection or resets the controller. It returns whether a new value was pushed.
 */
package com.valbeno.app

import android.content.Context
import kotlin.jvm.internal.Lambda

class AnimatedVisibilityLambda(
    private val holder: Any?,
    private val flag: Boolean,
    private val context: Any?,
    private val handle: Any?,
    private val extra: Any?,
    private val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val result: Any?
        when (kind) {
            0 -> {
                val composer = p2 as H.m_2
                val item = holder as PermissionItem
                val context1 = context as Context
                val handle1 = handle as c.h_2
                val extra1 = extra as c.h_2
                h0.f_2.m(
                    item,
                    flag,
                    L0.c_2(item, context1, handle1, extra1, 2),
                    if (item.secondaryButtonLabel != null) {
                        H.q_2(item, context1, handle1, 4)
                    } else {
                        null
                    },
                    composer,
                    0
                )
                result = Unit
            }
            else -> {
                var start = (p1 as Number).toInt()
                var end = (p2 as Number).toInt()
                val fromDest = p3 as Boolean
                val mapping = holder as C0.x_2
                if (!fromDest) {
                    start = mapping.f(start)
                    end = mapping.f(end)
                }

                var changed = false
                if (flag) {
                    val old = context as C0.G_2
                    val selection = old.b
                    // The selection is packed as start in the high and end in the low 32 bits
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        // Example: start 7 and end 3 give s = 3 and an upper bound of 7, so the
                        // range is accepted only if 3 >= 0 and 7 <= text.a.length. The offsets are
                        // then stored in the order given, as 7 and 3.
                        val s = if (start > end) end else start
                        val behavior = z.G_2.None
                        val controller = extra as B.d0_2
                        val text = old.a
                        if (s >= 0 && (if (start < end) end else start) <= text.a.length) {
                            if (!fromDest && start != end) {
                                controller.h(true)
                            } else {
                                controller.p(false)
                                controller.n(behavior)
                            }
                            val stateH = handle as z.w0_2
                            val newSelection = u.q_2.b(start, end)
                            stateH.t.invoke(C0.G_2(text, newSelection, null))
                            changed = true
                        } else {
                            // Out-of-range offsets reset the controller the same way a collapsed
                            // or fromDest selection does, but push no value and leave changed
                            // false.
                            controller.p(false)
                            controller.n(behavior)
                        }
                    }
                }
                // The result is also false when flag is off or when the offsets equal the stored
                // selection.
                result = changed
            }
        }

        return result
    }
}
