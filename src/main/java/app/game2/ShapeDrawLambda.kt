package app.game2

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ShapeDrawLambda(
    private val kind: Int,
    private val color: Color,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // p1 must match kind; any other type throws ClassCastException.
        return when (kind) {
            0 -> {
                val scope = p1 as DrawScope
                // Fits the smaller side, e.g. 100x60 gives radius 30.
                val radius = minOf(scope.size.width, scope.size.height) / 2f
                scope.drawCircle(color = color, radius = radius)
                Unit
            }
            1 -> {
                val scope = p1 as CacheDrawScope
                // Only the width sets this radius.
                val radius = scope.size.width / 2f
                // Built in the cache scope, so the image and tint are reused across frames until
                // the size changes.
                val handleImage = buildHandleImage(scope, radius)
                val tint = ColorFilter.tint(color)
                scope.onDrawWithContent {
                    drawContent()
                    drawImage(handleImage, colorFilter = tint)
                }
            }
            else -> {
                p1 as SemanticsPropertyReceiver
                // Any kind other than 0 or 1 takes this semantics branch.
                p1[CursorHandleInfoKey] = CursorHandleInfo(HandleKind.Cursor, color, 2, true)
                Unit
            }
        }
    }
}
