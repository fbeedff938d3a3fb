/*
 * Provides two shared graphics-layer blocks, ROTATED_CARD_FRONT and ROTATED_CARD_BACK, and each
 * one turns the layer 180 degrees around the Y axis.
 */
package app.game2

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class FlipRotationLambda private constructor(private val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationY = 180f
    }

    companion object {
        val ROTATED_CARD_FRONT = FlipRotationLambda(0)
        val ROTATED_CARD_BACK = FlipRotationLambda(1)
    }
}
