/*
 * Checks one tap on bubble bubbleNumber against the number expected by targetState, using gameOver
 * as a latch so only the first call acts until it is cleared elsewhere. A correct tap bumps the
 * tap count and a wrong one zeroes it; both report through onTapAction and then launch a
 * BubbleGameScreen follow-up.
 */
package app.game2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// checks if you're tapping the right bubble in order
class TapResultHandler(
    private val bubbleNumber: Int,
    private val onTapAction: (Int, Boolean, Boolean, (() -> Unit)?) -> Unit,
    private val scope: CoroutineScope,
    private val gameOver: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int?>,
    private val targetState: MutableState<Any?>,
    private val lastTapCorrect: MutableState<Boolean>,
    private val tapCountState: MutableState<Int>,
    private val onFinished: (Boolean) -> Unit,
    private val resetState: MutableState<Boolean>,
    private val numbers: List<*>,
    private val icons: List<*>,
    private val positions: List<*>,
    private val levelState: MutableState<Int>,
    private val scoreState: MutableState<Int>,
    private val wrongTapCount: MutableState<Int>
) {
    operator fun invoke() {
        if (gameOver.value) return

        gameOver.value = true
        selectedIndex.value = bubbleNumber
        // targetState must hold a Target here; any other value makes the cast throw after gameOver
        // is already set.
        val targetIndex = (targetState.value as Target).expectedNumber
        val isCorrect = bubbleNumber == targetIndex
        lastTapCorrect.value = isCorrect

        if (isCorrect) {
            val count = tapCountState.value + 1
            tapCountState.value = count
            // Example: a count of 2 becomes 3, and onTapAction gets 3 with a callback that passes
            // resetState's current value to onFinished when invoked.
            onTapAction(count, false, false) { onFinished(resetState.value) }
            scope.launch {
                BubbleGameScreen.afterCorrectTap(
                    count, selectedIndex, numbers, icons, positions, levelState, scoreState, targetState, gameOver
                )
            }
        } else {
            tapCountState.value = 0
            onTapAction(0, false, false, null)
            scope.launch {
                BubbleGameScreen.afterWrongTap(
                    wrongTapCount, selectedIndex, numbers, icons, positions, levelState, scoreState, targetState, gameOver
                )
            }
        }
    }
}
