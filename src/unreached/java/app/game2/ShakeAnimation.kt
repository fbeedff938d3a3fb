/*
 * Moves offset through 20, -20, 20 and then 0, with 50 ms pauses. It then clears score and stores
 * buildResults in bestTime. activity is set false in finally, even when cancelled midway.
 */
package app.game2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun shakeAnimation(
    offset: MutableState<Float>,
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
        offset.value = 20f
        delay(50)
        offset.value = -20f
        delay(50)
        offset.value = 20f
        delay(50)
        offset.value = 0f
        delay(50)
        score.value = null
        bestTime.value = buildResults(scope, frame, action, gameMode, winner)
    } finally {
        activity.value = false
    }
}
