// updateChangedFlags, Compose runtime içinde internal olarak tanımlı.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valbeno.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ContentLambda(
    private val captured: DashboardViewModel?,
    private val secondArg: () -> Unit,
    private val thirdArg: () -> Unit,
    private val vararg: Int,
    private val arity: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // Flags come from the stored vararg with bit 0 set, while p2 is ignored. Every arity
        // renders the same EmptyAlarmsState call.
        val mask = updateChangedFlags(vararg or 1)
        when (arity) {
            0, 1 -> ValbeNoUtils.EmptyAlarmsState(captured, secondArg, thirdArg, p1, mask)
            else -> ValbeNoUtils.EmptyAlarmsState(captured, secondArg, thirdArg, p1, mask)
        }
    }
}
