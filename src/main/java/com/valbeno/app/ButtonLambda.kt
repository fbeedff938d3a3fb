// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valbeno.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class BottomNavTabLambda(
    private val index: Int,
    private val selectedAlpha: Float,
    private val unselectedAlpha: Float,
    private val label: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, ignored: Int) {
        // changed with bit 0 set supplies the flags and ignored is unread. index is passed
        // through as BottomNavTab's first argument.
        val mask = updateChangedFlags(changed or 1)
        ValbeNoUtils.BottomNavTab(index, selectedAlpha, unselectedAlpha, label, selected, onClick, composer, mask)
    }
}
