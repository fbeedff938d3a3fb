package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import app.memory.ui.generateChallenge
import app.memory.ui.reportResult

internal class AttemptResultHandler(
    private val success: Boolean,
    private val score: MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val flag: MutableState<Boolean>,
    private val attempts: MutableState<Int>,
    private val challenge: MutableState<String>,
    private val status: MutableState<String>,
    private val remainingMillis: MutableState<Long>,
    private val state: MutableState<Boolean>
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        try {
            // The score is stored before branching, so every path below sees the reported value.
            score.value = p1
            if (!success) {
                // Start another round with a fresh challenge and timer
                attempts.value = attempts.value + 1
                challenge.value = generateChallenge()
                status.value = ""
                // This matches the 10-second start value that TimerLoop uses.
                remainingMillis.value = 10000L
            } else if (p1 >= 3) {
                reportResult(onResult, flag, GameResult.PASSED)
            } else {
                reportResult(onResult, flag, GameResult.FAILED)
            }
        } finally {
            // Because this is in finally, state is cleared even if reporting throws.
            state.value = false
        }
    }
}
