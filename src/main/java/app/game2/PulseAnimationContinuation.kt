/*
 * For a matched card, pulses scale up to 1.1 and back to 1.0, with each step a 100 ms tween.
 */
package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

internal class PulseAnimationContinuation(
    private val card: MemoryCard,
    private val scale: Animatable<Float, *>,
) {
    suspend fun run() {
        if (!card.isMatched) return
        scale.animateTo(1.1f, tween(100))
        scale.animateTo(1.0f, tween(100))
    }
}
