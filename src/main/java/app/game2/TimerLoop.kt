package app.game2

import app.game.GameResult
import app.memory.ui.getLongValue
import app.memory.ui.isPaused
import app.memory.ui.isTimerDone
import app.memory.ui.submitGuess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TimerLoop(
    private val remainingMillis: androidx.compose.runtime.MutableState<Long>,
    private val submitted: androidx.compose.runtime.MutableState<Boolean>,
    private val paused: androidx.compose.runtime.MutableState<Boolean>,
    private val onExpire: (Int, Boolean, (Int) -> Unit) -> Unit,
    private val attempts: androidx.compose.runtime.MutableState<Int>,
    private val score: androidx.compose.runtime.MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val status: androidx.compose.runtime.MutableState<String>,
    private val flag: androidx.compose.runtime.MutableState<String>
) {
    suspend fun run(scope: CoroutineScope) {
        // Every run restarts from 10 seconds, whatever value was left before.
        remainingMillis.value = 10000L
        while (getLongValue(remainingMillis) > 0 && !isTimerDone(submitted)) {
            // In 100 ms steps, 10000 ms takes 100 unpaused ticks. Paused ticks keep looping
            // without counting down, so a pause stretches the wall time.
            delay(100)
            if (!isPaused(paused)) {
                remainingMillis.value = getLongValue(remainingMillis) - 100
            }
        }
        // Auto-submit happens only on a real expiry. It does not run if a guess was already
        // submitted, or if a pause began after the last decrement.
        if (remainingMillis.value <= 0 && !isTimerDone(submitted) && !isPaused(paused)) {
            submitGuess(onExpire, submitted, paused, attempts, score, onResult, status, flag, remainingMillis, false)
        }
    }
}
