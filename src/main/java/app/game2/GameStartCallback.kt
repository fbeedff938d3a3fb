package app.game2

import app.game.GameResult
import androidx.compose.runtime.MutableState
import app.memory.ui.checkAndSubmit

internal class GameStartCallback(
    private val answer: MutableState<Boolean>,
    private val target: MutableState<Boolean>,
    private val attempts: MutableState<String>,
    private val score: MutableState<String>,
    private val onExpire: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val round: MutableState<Int>,
    private val streak: MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val submitted: MutableState<Long>,
) : Function0<Unit> {
    /**
     * This is the no-argument form of GameStartAction. Both pass the same nine states and
     * callbacks to checkAndSubmit unchanged.
     */
    override fun invoke() {
        checkAndSubmit(answer, target, attempts, score, onExpire, round, streak, onResult, submitted)
    }
}
