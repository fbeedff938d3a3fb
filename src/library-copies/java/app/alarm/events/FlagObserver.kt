/*
 * Loops without end: each pass waits for the next value collected from the source and reports to
 * the callback true unless all pointers are up.
 */
package app.alarm.events

import app.input.FlagSource
import app.input.FlowState
import app.ui.util.ValueChangeCallback
import app.util2.AppUtils

class FlagObserver(
    private val callback: ValueChangeCallback,
) : suspend (FlagSource) -> Unit {
    override suspend fun invoke(receiver: FlagSource) {
        do {
            val up = receiver.collectWith(FlowState.Initial)
            callback.invoke(!AppUtils.areAllPointersUp(up))
        } while (true)
    }
}
