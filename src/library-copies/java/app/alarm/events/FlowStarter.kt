/*
 * Runs a FlagObserver on the source, so the callback is told on each pass whether not all pointers
 * are up.
 */
package app.alarm.events

import app.input.EventSource
import app.ui.util.ValueChangeCallback

class FlowStarter(
    private val callback: ValueChangeCallback,
) : suspend (EventSource) -> Unit {
    override suspend fun invoke(source: EventSource) {
        source.collectWith(FlagObserver(callback))
    }
}
