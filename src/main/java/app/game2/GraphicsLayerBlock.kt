/*
 * Applies a fixed scale on both axes, a horizontal offset and an alpha to a graphics layer,
 * reading alpha from state on each call.
 */
package app.game2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.State

class GraphicsLayerBlock(
    private val scale: Float,
    private val offset: Float,
    private val alphaState: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = alphaState.value
        graphicsLayerScope.scaleX = scale
        graphicsLayerScope.scaleY = scale
        graphicsLayerScope.translationX = offset
    }
}
