/*
 * Builds a flow from a SnapshotReader over a kind-1 StateSelector, which copies the state's packed
 * offset, and collects it with a kind-0 EventCollector given the view model and this coroutine's
 * scope.
 */
package app.alarm.events

import app.actions.ComposeState
import app.actions.SnapshotReader
import app.motion.OffsetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

class EventPipeline(
    private val state: ComposeState<Any?>,
    private val viewModel: OffsetViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow(SnapshotReader(StateSelector(state, 1)))
            .collect(EventCollector(0, viewModel, scope))
    }
}
