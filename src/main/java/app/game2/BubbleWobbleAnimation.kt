package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// wobble animation for bubbles - grows to 1.3x, then settles at 1.1x
class BubbleWobbleAnimation(
    private val scale: Animatable<Float, AnimationVector1D>
) {
    /**
     * Each animateTo suspends until it finishes, so the steps run back to back, 500 ms in all,
     * ending at 1.1 rather than 1.0.
     */
    suspend operator fun invoke() {
        scale.animateTo(
            targetValue = 1.3f,
            animationSpec = tween(300)
        )
        scale.animateTo(
            targetValue = 1.1f,
            animationSpec = tween(200)
        )
    }
}
