/*
 * Wraps AlarmOverlayButtons in a plain three-argument function, so it can go where compiled code
 * expects button content; the composer it is given is passed through to AlarmOverlayButtons.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.theme.composeWith

/**
 * The button content that ScreenContentLambda kind 1 hands its TextButton: AlarmOverlayButtons of the
 * same kind over the same state, as a content lambda (row scope, composer, changed flags).
 */
class StateButtonContent(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The cast is unchecked, so state must hold a Boolean whenever AlarmOverlayButtons reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) =
        composeWith(composer) { AlarmOverlayButtons(state as MutableState<Boolean>, kind).invoke(rowScope) }
}
