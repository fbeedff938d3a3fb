package app.alarm.events

import app.input.EventSource
import app.ui.util.ValueChangeCallback

class FlowStarter(
    private val callback: ValueChangeCallback,
) : suspend (EventSource) -> Unit {
    override suspend fun invoke(p1: EventSource) {
        // Delegates to FlagObserver, which reports pointer-down state to the same callback.
        p1.collectWith(FlagObserver(callback))
    }
}
