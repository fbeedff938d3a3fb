/*
 * Suspends while collecting the view model's events flow, handing each event to an EventCollector
 * built from 2, the context and onResult.
 */
package app.game2

import android.content.Context
import app.alarm.events.EventCollector
import app.game.GameRunnerViewModel

internal class CollectFlowContinuation(
    private val viewModel: GameRunnerViewModel,
    private val context: Context,
    private val onResult: () -> Unit,
) {
    suspend fun run() {
        viewModel.events.collect(EventCollector(2, context, onResult))
    }
}
