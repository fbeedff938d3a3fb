/*
 * Runs one of four parameterless actions chosen by kind, using two captured values and a flag.
 * Kinds 0 to 2 return Unit. The last kind, which the secondary constructor selects with 3, returns
 * true.
 */
package com.valbeno.app

import kotlin.jvm.internal.Lambda
import settings.VisibilityState

class UnitActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes kind 3 and stores state as first and focusRequester as second.
     */
    constructor(state: z.w0_2, focusRequester: X.l_2, flag: Boolean) : this(3, state, focusRequester, flag)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        val result: Any?
        when (kind) {
            0 -> {
                if (flag) {
                    val state = first as VisibilityState
                    // apply() writes the preference asynchronously, and the continuation below
                    // runs whether or not flag was set.
                    state.prefs.edit().putBoolean("custom_oem_optimization_acknowledged", true)
                        .apply()
                }
                val cont = second as () -> Unit
                cont()
                result = Unit
            }
            1 -> {
                // A true flag clears the value to an empty string; otherwise first must be a
                // String.
                val current = if (flag) {
                    ""
                } else {
                    first as String
                }
                val text = second as H.g0_2
                text.setValue(current)
                result = Unit
            }
            2 -> {
                if (flag) {
                    val registry = first as F1.h_2
                    registry.a.f(second as String)
                }
                result = Unit
            }
            else -> {
                // Example: with flag false and state.b() true, ShowKeyboard is sent only if the
                // controller exists and inputSession.b holds a non-null value. With flag true and
                // state.b() true, nothing happens.
                val saveValue = !flag
                val state = first as z.w0_2
                if (!state.b()) {
                    val mode = second as X.l_2
                    mode.a()
                } else {
                    if (saveValue) {
                        val controller = state.c
                        if (controller != null) {
                            val inputSession = (controller as p0.s0_2).a
                            if ((inputSession.b.get() as C0.M_2?) != null) {
                                inputSession.a.a(C0.J_2.ShowKeyboard)
                            }
                        }
                    }
                }
                result = true
            }
        }

        return result
    }
}
