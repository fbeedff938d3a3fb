/*
 * Draws one row of a lazy list of alarm labels, making the text smaller, fainter and lighter the
 * farther the row's centre sits from the viewport's centre. The row's scroll offset comes from
 * offsetsState, keyed by item index, and listState supplies the viewport height and start offset.
 * itemWidth serves as the item's extent along the scroll axis. The class is itself the
 * item-content lambda, so the caller passes an instance where a (LazyItemScope, index) builder is
 * expected.
 */
package app.alarm.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.compose.theme.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.compose.theme.Text
import kotlin.math.abs

class AlarmLabelListItem(
    private val labels: List<String>,
    private val listState: LazyListState,
    private val itemWidth: Float,
    private val offsetsState: State<Map<Int, Int>>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        val label = labels[index]
        val widthDp = itemSize
        val offsetValue = offsetsState.value[index]
        val layoutInfo = listState.layoutInfo
        val viewportSize = layoutInfo.viewportSize
        val center = viewportSize.height / 2.0f + layoutInfo.viewportStartOffset
        // An index with no entry in the offsets map gets Float.MAX_VALUE, so its distance clamps
        // to 2.5 and the row is fully transparent.
        val itemCenter = offsetValue?.toFloat()?.let { offsetFloat ->
            itemWidth / 2.0f + offsetFloat
        } ?: Float.MAX_VALUE
        // Distance from the viewport centre in item sizes; labels shrink, fade and lighten as it grows.
        val distance = (abs(itemCenter - center) / itemWidth).coerceIn(
            0.0f,
            2.5f,
        )
        // Falloff runs from 0 at the centre to 1 at 2.5 items away. For example, one item from
        // centre gives falloff 0.4, scale 0.86, alpha 0.6 and 29.6 sp text.
        var falloff = (distance / 2.5f).coerceIn(0.0f, 1.0f)
        val scale = 1.0f + (-0.35000002f * falloff)
        var alpha = 1.0f + (-1.0f * falloff)
        // Only rows within half an item of the centre are bold.
        val fontWeight = if (distance < 0.5f) FontWeight.Bold else FontWeight.W300
        val fontSize = (36.0f + (-16.0f * falloff)).sp
        val modifier = Modifier.fillMaxWidth(1.0f).width(widthDp)
        // graphicsLayer scales and fades only the drawing, not the layout, so shrinking a row
        // never changes the list's spacing.
        val graphicsModifier = modifier.graphicsLayer {
            scaleX = scale
            scaleY = scale
            this.alpha = alpha
        }
        Box(composer,
            modifier = graphicsModifier,
            contentAlignment = Alignment.Center,
            content = {
                Text(
                    composer = composer,
                    text = label,
                    color = titleColor,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    textAlign = TextAlign.Center,
                )
            },
        )
    }
}
