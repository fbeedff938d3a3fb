package app.game2

import androidx.compose.runtime.MutableState
import app.memory.ui.checkAndSubmit

internal class GameStartCallback(
    private val answer: MutableState<Int>,
    private val target: MutableState<Int>,
    private val attempts: MutableState<Int>,
    private val score: MutableState<Int>,
    private val onExpire: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val round: MutableState<Int>,
    private val streak: MutableState<Int>,
    private val onResult: (String) -> Unit,
    private val submitted: MutableState<Boolean>,
) : Function0<Unit> {
    /**
     * This is the no-argument form of GameStartAction. Both pass the same nine states and
     * callbacks to checkAndSubmit unchanged.
     */
    override fun invoke() {
        checkAndSubmit(answer, target, attempts, score, onExpire, round, streak, onResult, submitted)
    }
}
