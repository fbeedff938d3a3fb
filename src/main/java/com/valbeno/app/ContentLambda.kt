// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valbeno.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DashboardScreenLambda(
    private val viewModel: DashboardViewModel?,
    private val onLogout: () -> Unit,
    private val onAddAlarm: () -> Unit,
    private val changed: Int,
    private val default: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, ignored: Int) {
        // Flags come from the stored changed with bit 0 set, while ignored is unread. Every default
        // renders the same DashboardScreen call.
        val mask = updateChangedFlags(changed or 1)
        when (default) {
            0, 1 -> ValbeNoUtils.DashboardScreen(viewModel, onLogout, onAddAlarm, composer, mask)
            else -> ValbeNoUtils.DashboardScreen(viewModel, onLogout, onAddAlarm, composer, mask)
        }
    }
}
