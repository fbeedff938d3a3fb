package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay

internal class CheckPassedContinuation(
    private val requiredCount: Int,
    private val secondsLeft: MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val passedFlag: MutableState<Boolean>,
) {
    suspend fun run() {
        // Any requiredCount other than 3 never reports.
        if (requiredCount != 3) return
        // Time left is checked before the 500 ms wait, not after it.
        if (secondsLeft.value > 0) {
            delay(500L)
            // passedFlag makes PASSED report at most once.
            if (!passedFlag.value) {
                passedFlag.value = true
                onResult(GameResult.PASSED)
            }
        }
    }
}
