/*
 * For kind 0, applies valueState's Float as the layer's Y rotation; other kinds do nothing.
 */
package app.game2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsLayerLambda(
    private val kind: Int,
    private val valueState: State<Any?>,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = receiver as GraphicsLayerScope
                scope.rotationY = valueState.value as Float
                // Scaling the camera distance by density keeps the flip's perspective similar
                // across screen densities.
                scope.cameraDistance = 12f * scope.density
                Unit
            }
            else -> Unit
        }
    }
}
