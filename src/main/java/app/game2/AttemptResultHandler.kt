package app.game2

import androidx.compose.runtime.MutableState
import app.game.GameResult
import app.memory.ui.CopycatScreen.Companion.generateRandomCode
import app.memory.ui.CopycatScreen.Companion.invokeOnce

internal class AttemptResultHandler(
    private val isLastString: Boolean,
    private val correctCount: MutableState<Int>,
    private val onResult: (GameResult) -> Unit,
    private val showResult: MutableState<Boolean>,
    private val currentString: MutableState<Int>,
    private val targetString: MutableState<String>,
    private val userInput: MutableState<String>,
    private val slotMillisLeft: MutableState<Long>,
    private val isProcessing: MutableState<Boolean>
) : Function1<Int, Unit> {
    override fun invoke(count: Int) {
        try {
            // The count is stored before branching, so every path below sees the reported value.
            correctCount.value = count
            if (!isLastString) {
                // Start another round with a fresh challenge and timer
                currentString.value = currentString.value + 1
                targetString.value = generateRandomCode()
                userInput.value = ""
                // This matches the 10-second start value that TimerLoop uses.
                slotMillisLeft.value = 10000L
            } else if (count >= 3) {
                invokeOnce(onResult, showResult, GameResult.PASSED)
            } else {
                invokeOnce(onResult, showResult, GameResult.FAILED)
            }
        } finally {
            // Because this is in finally, isProcessing is cleared even if reporting throws.
            isProcessing.value = false
        }
    }
}
