/*
 * Returns a composable button body for a permission row that shows the item's secondary or primary
 * label, both at 12sp SemiBold.
 */
package com.valbeno.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Button content for a permission row: primary or secondary label.
internal fun permButtonLabelLambda(item: PermissionItem, isSecondary: Boolean): @Composable RowScope.() -> Unit = {
    if (isSecondary) {
        // Callers must pass isSecondary only when secondaryButtonLabel is non-null, because the !!
        // throws a NullPointerException on null.
        Text(
            text          = item.secondaryButtonLabel!!,
            fontSize      = 12.sp,
            fontWeight    = FontWeight.SemiBold
        )
    } else {
        Text(
            text          = item.buttonLabel,
            fontSize      = 12.sp,
            fontWeight    = FontWeight.SemiBold
        )
    }
}
