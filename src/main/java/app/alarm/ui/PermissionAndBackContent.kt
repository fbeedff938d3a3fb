/*
 * Supplies four fixed pieces of composable content, picked by the index given at construction: a
 * permission title, a permission explanation, a back-arrow icon and an "Alarm Label" title. The
 * companion fields hold one shared instance per index, and callers pass these as content lambdas
 * instead of creating new ones. The arrow vector is shared through ArrowBackCache.
 */
package app.alarm.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.theme.Icon
import app.compose.theme.Text
import app.memorygame.ArrowBackCache

class PermissionAndBackContent(
    private val index: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Index 3 and any index outside 0–2 fall to the else branch and show "Alarm Label".
        when (index) {
            0 -> {
                Text(
                    composer = composer,
                    text = "Permission Required",
                    color = titleColor,
                    fontWeight = FontWeight.Bold,
                )
            }
            1 -> ({
                Text(
                    composer = composer,
                    text = "WakeArena needs permission to schedule exact alarms so you wake up right on time.",
                    color = titleColor,
                )
            })()
            // The arrow is built only on first use and stored in
            // ArrowBackCache.cachedArrowBack, and every later call reuses that vector.
            2 -> ({
                // Build the back arrow icon once and cache it.
                var arrowBack = ArrowBackCache.cachedArrowBack
                if (arrowBack == null) {
                    // The path outlines a left-pointing arrow in a 24×24 viewport: a shaft 2 units
                    // tall from x 20 to x 7.83 between y 11 and y 13, with a head whose tip is at
                    // (4, 12).
                    arrowBack = ImageVector.Builder(
                        name = "Filled.ArrowBack",
                        defaultWidth = 24.0f.dp,
                        defaultHeight = 24.0f.dp,
                        viewportWidth = 24.0f,
                        viewportHeight = 24.0f,
                    ).apply {
                        val pathBuilder = PathBuilder()
                        pathBuilder.moveTo(20.0f, 11.0f)
                        pathBuilder.horizontalLineTo(7.83f)
                        pathBuilder.lineToRelative(5.59f, -5.59f)
                        pathBuilder.lineTo(12.0f, 4.0f)
                        pathBuilder.lineToRelative(-8.0f, 8.0f)
                        pathBuilder.lineToRelative(8.0f, 8.0f)
                        pathBuilder.lineToRelative(1.41f, -1.41f)
                        pathBuilder.lineTo(7.83f, 13.0f)
                        pathBuilder.horizontalLineTo(20.0f)
                        pathBuilder.verticalLineToRelative(-2.0f)
                        pathBuilder.close()
                        addPath(pathBuilder.nodes, fill = SolidColor(Color.Black))
                    }.build().also { ArrowBackCache.cachedArrowBack = it }
                }
                // arrowBack is not null here: it was either read from the cache or built just
                // above.
                Icon(
                    composer = composer,
                    imageVector = arrowBack,
                    contentDescription = "Back",
                    tint = titleColor,
                )
            })()
            else -> ({
                Text("Alarm Label", composer = composer)
            })()
        }
    }
    companion object {
        @JvmField val permissionRequired = PermissionAndBackContent(0)
        @JvmField val permissionMessage = PermissionAndBackContent(1)
        @JvmField val back = PermissionAndBackContent(2)
        /**
         * Index 3 has no branch of its own and reaches the else case.
         */
        @JvmField val alarmLabel = PermissionAndBackContent(3)
    }
}
