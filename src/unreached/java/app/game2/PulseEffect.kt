/*
 * Plays one bubble's pop by growing its pulse value and shrinking its scale to zero. It then
 * removes the bubble, increments remainingBubbles, and reports PASSED once after the last bubble
 * is gone.
 */
package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.game.GameResult
import kotlinx.coroutines.delay

suspend fun pulseEffect(
    pulses: MutableMap<Int, Animatable<Float, *>>,
    bubble: BubbleState,
    scales: MutableMap<Int, Animatable<Float, *>>,
    bubbles: MutableList<BubbleState>,
    remainingBubbles: MutableState<Int>,
    onResult: (GameResult) -> Unit,
    completed: MutableState<Boolean>,
    pulsing: MutableState<Boolean>
) {
    try {
        // A missing map entry for this id throws here, and the finally block still runs.
        val pulse = pulses[bubble.id]!!
        val scale = scales[bubble.id]!!
        // The animations run one after the other, so a pop takes about 300 ms.
        pulse.animateTo(1.2f, tween(150))
        scale.animateTo(0f, tween(150))
        bubbles.removeAll { it == bubble }
        val bubbleDrawables = BubbleGameScreen.bubbleDrawables
        remainingBubbles.value++
        if (bubbles.isEmpty()) {
            delay(300)
            // The completed flag keeps onResult to a single call when several pops end together.
            if (!completed.value) {
                completed.value = true
                onResult(GameResult.PASSED)
            }
        }
    } finally {
        // This runs on cancellation too, and pulsing stays set after the final pop.
        if (bubbles.isNotEmpty()) pulsing.value = false
    }
}
