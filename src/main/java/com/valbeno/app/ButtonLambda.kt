// updateChangedFlags, Compose runtime içinde internal olarak tanımlı.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valbeno.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ButtonLambda(
    private val arity: Int,
    private val bgAlpha: Float,
    private val overlayAlpha: Float,
    private val captured: String,
    private val unused: Boolean,
    private val vararg: () -> Unit,
    private val secondVararg: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // secondVararg with bit 0 set supplies the flags and p2 is ignored. arity is passed
        // through as StatusText's first argument.
        val mask = updateChangedFlags(secondVararg or 1)
        ValbeNoUtils.StatusText(arity, bgAlpha, overlayAlpha, captured, unused, vararg, p1, mask)
    }
}
