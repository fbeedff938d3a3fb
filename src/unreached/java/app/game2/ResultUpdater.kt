/*
 * After a 100 ms pause it clears score. For index 0 to 2, and also for negative indices, it stores
 * buildResults in bestTime and clears activity in finally, even on cancellation.
 */
package app.game2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun resultUpdater(
    index: Int,
    score: MutableState<Any?>,
    scope: List<Any>,
    frame: List<Any>,
    action: List<Any>,
    gameMode: MutableState<Any>,
    winner: MutableState<Any>,
    bestTime: MutableState<Any>,
    activity: MutableState<Boolean>
) {
    try {
        delay(100)
        score.value = null
        if (index < 3) {
            bestTime.value = buildResults(scope, frame, action, gameMode, winner)
        }
    } finally {
        if (index < 3) {
            activity.value = false
        }
    }
}
