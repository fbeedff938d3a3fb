/*
 * Composable callable that places the content under the modifier, chosen by kind: kind 0 hosts it
 * through NullChecks.ContentHost, and any other kind lays it out through
 * ContentLayouts.ContentFrame.
 */
package app.alarm.events

import androidx.compose.runtime.Composable
import app.common.NullChecks
import app.screens.ContentLayouts
import app.ui.UiModifier

class ContentUpdater(
    private val modifier: UiModifier,
    private val content: @Composable () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                NullChecks.ContentHost(modifier, content)
            }

            else -> {
                ContentLayouts.ContentFrame(modifier, content)
            }
        }
    }
}
