package app.game2

import app.game.GameResult
import androidx.compose.runtime.MutableState
import app.memory.ui.checkAndSubmit

internal class GameStartAction(
    private val answer: MutableState<Boolean>,
    private val target: MutableState<Boolean>,
    private val attempts: MutableState<String>,
    private val score: MutableState<String>,
    private val onExpire: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val round: MutableState<Int>,
    private val streak: MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val submitted: MutableState<Long>,
) : Function1<Any?, Unit> {
    /**
     * The argument is ignored. This makes the same checkAndSubmit call as GameStartCallback, for
     * callers that expect a one-argument function.
     */
    override fun invoke(p1: Any?) {
        checkAndSubmit(answer, target, attempts, score, onExpire, round, streak, onResult, submitted)
    }
}
