// updateChangedFlags, Compose runtime içinde internal olarak tanımlı.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valbeno.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.profile.ComposeScreens

class ScreenLambda(
    private val unused: Int,
    private val captured: Function<*>,
    private val vararg: Int,
    private val arity: Int
) : (Composer?, Int) -> Unit {
    /**
     * p2 is never read. The flags come from vararg with bit 0 set, and unused is passed as the
     * first argument.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        when (arity) {
            // captured must match the cast for the chosen branch, or a ClassCastException is
            // thrown. Any arity other than 0 renders HowToPlayScreen.
            0 -> ValbeNoUtils.BottomNavBar(unused, captured as D4.c_2<*, *>, p1, updateChangedFlags(vararg or 1))
            else -> ComposeScreens.HowToPlayScreen(unused, captured as P.b_2, p1, updateChangedFlags(vararg or 1))
        }
    }
}
