package app.game2

import androidx.compose.runtime.MutableState
import app.memory.ui.checkAndSubmit

internal class GameStartAction(
    private val answer: MutableState<Int>,
    private val target: MutableState<Int>,
    private val attempts: MutableState<Int>,
    private val score: MutableState<Int>,
    private val onExpire: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val round: MutableState<Int>,
    private val streak: MutableState<Int>,
    private val onResult: (String) -> Unit,
    private val submitted: MutableState<Boolean>,
) : Function1<Any?, Unit> {
    /**
     * The argument is ignored. This makes the same checkAndSubmit call as GameStartCallback, for
     * callers that expect a one-argument function.
     */
    override fun invoke(p1: Any?) {
        checkAndSubmit(answer, target, attempts, score, onExpire, round, streak, onResult, submitted)
    }
}
