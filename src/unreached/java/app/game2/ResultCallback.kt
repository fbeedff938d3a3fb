/*
 * Handles a result by kind. Kind 0 treats the argument as a score and reports PASSED at three or
 * more and FAILED below that, through invokeOnce. Other kinds store the string reason in state and
 * pass it to onResult.
 */
package app.game2

import app.game.GameResult
import app.memory.ui.CopycatScreen.Companion.invokeOnce
import androidx.compose.runtime.MutableState

internal class ResultCallback(
    private val kind: Int,
    private val onResult: (String) -> Unit,
    private val state: MutableState<String>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val score = p1 as Int
                // For example, a score of 3 passes and a score of 2 fails.
                if (score >= 3) {
                    invokeOnce(onResult, state, GameResult.PASSED)
                } else {
                    invokeOnce(onResult, state, GameResult.FAILED)
                }
            }
            else -> {
                val reason = p1 as String
                state.value = reason
                onResult(reason)
            }
        }
    }
}
