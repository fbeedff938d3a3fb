/*
 * Starts one child coroutine in the receiver scope for each of indices 0 to 3, so the four
 * staggered item animations run concurrently.
 */
package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchColorAnimations(private val items: List<Animatable<Float, AnimationVector1D>>) {
    /**
     * The list needs at least four entries.
     */
    suspend operator fun CoroutineScope.invoke() {
        (0 until 4).forEach { index ->
            launch {
                AnimateColorItem(index, items).invoke()
            }
        }
    }
}
