/*
 * Shows an icon, a label and a trailing action as a labeled box for kind 0, and as a menu row for
 * every other kind.
 */
package app.game2

import androidx.compose.runtime.Composable
import app.profile.MenuRow
import app.util2.LabeledIconBox

@Composable
fun TickPassRowContent(kind: Int, iconId: Int, label: String, extra: () -> Unit) {
    when (kind) {
        0 -> LabeledIconBox(iconId = iconId, label = label, trailing = extra)
        else -> MenuRow(iconId = iconId, label = label, trailing = extra)
    }
}
