/*
 * Reads the view's display density and font scale and combines them with the size and callback
 * into V.a_2. That object is passed with the view to p0.T_2.a.a.
 */
package app.game2

import android.view.View

// Library branches of app/game2/GameRefAdapter.kt (Compose internals), kept for reference.
            else -> {
                m.c_2.s(p1)
                val size = (p2 as Y.k_2).a
                val callback = p3 as Function1<Any?, Unit>
                val view: View = receiver as p0.A_2
                val resources = view.context.resources
                // Both values come from the view's own resources and are read on every call.
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                val shadowBuilder = V.a_2(I0.d_2(density, fontScale), size, callback)
                return p0.T_2.a.a(view, null, shadowBuilder)
            }
