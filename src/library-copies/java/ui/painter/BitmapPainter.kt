/*
 * Paints a rectangular region of an ImageBitmap, stretched to whatever size the DrawScope
 * supplies. The constructor fixes the image, region and filter quality. Alpha and colorFilter are
 * mutable fields that Compose sets through applyAlpha and applyColorFilter, and onDraw reads them.
 */
package ui.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

class BitmapPainter constructor(
  private val image: ImageBitmap,
  private val srcOffset: IntOffset = IntOffset.Zero,
  private val srcSize: IntSize = IntSize(
    width = image.width,
    height = image.height
  ),
  private val filterQuality: FilterQuality = FilterQuality.Low
) : Painter()   {


  private var colorFilter: ColorFilter? = null
  init {
    // Rejects a negative offset, or a region larger than the image; for a 100x50 image, a srcSize
    // width of 120 throws IllegalArgumentException.
    require(
      srcOffset.x.toInt()  >= 0 &&
      srcOffset.y.toInt()  >= 0 &&
      srcSize.width.toInt()    >= 0 &&
      srcSize.height.toInt()    >= 0 &&
      srcSize.width.toInt()    <= image.width &&
      srcSize.height.toInt()    <= image.height
    )
  }

  /**
   * Intrinsic size is the source region, not the full bitmap.
   */
  private val intrinsicSize = srcSize

  override fun applyAlpha(alpha: Float) {
    this.alpha = alpha
  }

  override fun applyColorFilter(colorFilter: ColorFilter?) {
    this.colorFilter = colorFilter
  }

  override  fun getIntrinsicSize(): Size = intrinsicSize.toSize()

  private var alpha:Float = DefaultAlpha
  override  fun DrawScope.onDraw() {
    // Destination size is the draw area rounded to whole pixels, so 99.6 by 40.2 becomes 100 by
    // 40.
    drawImage(
      image = image,
      srcOffset = srcOffset,
      srcSize = srcSize,
      dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()),
      alpha = alpha,
      colorFilter = colorFilter,
      filterQuality = filterQuality
    )
  }

  /**
   * Equality and hashCode cover only constructor values, so painters that differ just in alpha or
   * colorFilter compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BitmapPainter) return false

    if (image != other.image) return false
    if (srcOffset != other.srcOffset) return false
    if (srcSize != other.srcSize) return false
    if (filterQuality != other.filterQuality) return false

    return true
  }

  override fun hashCode(): Int {
    var result = image.hashCode()
    result = 31 * result + srcOffset.hashCode()
    result = 31 * result + srcSize.hashCode()
    result = 31 * result + filterQuality.hashCode()
    return result
  }

  override fun toString(): String =
    "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, " +
        "filterQuality=$filterQuality)"
}
