/*
 * Builds a draw-cache callback that renders a handle image at half the scope's width and makes a
 * tint filter from progress. It returns the scope's onDrawContent result, with a
 * GraphicsLayerLambda carrying the dial callback, flag, image and filter.
 */
package app.alarm.events

import app.util2.AppUtils
import drawing.DrawScope
import graphics.ColorFilter
import graphics.ColorFilters
import handles.DialCallback

class ScaledDrawLambda(
    val progress: Long,
    drawDial: DialCallback,
    val onModeChange: Boolean
) : Function1<Any?, Any?> {
    val drawDial: () -> Any? = drawDial

    override fun invoke(scope: Any?): Any? {
        val cacheScope = scope as DrawScope
        val image = AppUtils.renderHandleImage(cacheScope, cacheScope.params.size().width / 2.0F)
        val colorFilter = ColorFilters.tint(ColorFilter.Companion, progress)
        val onModeChange = this.onModeChange
        // The field always holds the DialCallback the constructor received, so this cast back
        // succeeds.
        val drawDial = this.drawDial as DialCallback
        return cacheScope.onDrawContent(GraphicsLayerLambda(drawDial, onModeChange, image, colorFilter))
    }
}
