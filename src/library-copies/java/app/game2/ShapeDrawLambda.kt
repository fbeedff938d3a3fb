/*
 * Two branches of a kind-dispatched lambda for a handle, both using color. Kind 1 sets up cached
 * drawing that paints the content and then a tinted handle image over it. Every other kind tags a
 * semantics receiver with cursor handle info.
 */
package app.game2

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Library branches of app/game2/ShapeDrawLambda.kt (Compose internals), kept for reference.
            1 -> {
                val scope = p1 as CacheDrawScope
                // Only the width sets this radius.
                val radius = scope.size.width / 2f
                // Built in the cache scope, so the image and tint are reused across frames until
                // the size changes.
                val handleImage = buildHandleImage(scope, radius)
                val tint = ColorFilter.tint(color)
                scope.onDrawWithContent {
                    // The content is drawn first, so the handle image is painted on top of it.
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
