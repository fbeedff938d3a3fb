/*
 * Animates the given scale from its current value up to 1 over 400 ms.
 */
package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

suspend fun scaleInAnimation(scaleAnim: Animatable<Float, *>) {
    scaleAnim.animateTo(1f, tween(400))
}
