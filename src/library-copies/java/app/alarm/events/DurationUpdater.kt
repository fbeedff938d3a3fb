/*
 * When run as a coroutine body, moves the view model toward the packed offset built from time,
 * using the shared move spec.
 */
package app.alarm.events

import app.game.OffsetUtils
import app.motion.OffsetViewModel
import kotlinx.coroutines.CoroutineScope

class DurationUpdater(
    private val viewModel: OffsetViewModel,
    private val time: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val target = OffsetUtils(time)
        val spec = VisibilityState.moveSpec
        viewModel.update(target, spec)
    }
}
