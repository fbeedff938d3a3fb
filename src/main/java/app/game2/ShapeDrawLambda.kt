/*
 * Draw block that, for kind 0, fills a circle in the given color; other kinds draw nothing.
 */
package app.game2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class ShapeDrawLambda(
    private val kind: Int,
    private val color: Color,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        // receiver must match kind; any other type throws ClassCastException.
        return when (kind) {
            0 -> {
                val scope = receiver as DrawScope
                // Half the shorter side keeps the circle inside the area, so an 80×60 area gives a
                // radius of 30.
                val radius = minOf(scope.size.width, scope.size.height) / 2f
                scope.drawCircle(color = color, radius = radius)
                Unit
            }
            else -> Unit
        }
    }
}
