/*
 * Animates one entry of a shared list of float animatables to 1 over 300 ms, after a delay that
 * grows with its position.
 */
package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

class AnimateColorItem(
    private val index: Int,
    private val items: List<Animatable<Float, AnimationVector1D>>
) {
    suspend operator fun invoke() {
        // Index 2 waits 600 ms, so the entries start in turn.
        delay(index * 300L)
        items[index].animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 300)
        )
    }
}
