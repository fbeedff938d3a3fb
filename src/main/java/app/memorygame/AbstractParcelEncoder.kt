package app.memorygame

import androidx.compose.ui.graphics.vector.ImageVector

/** Holds the add-alarm screen's back arrow once PermissionAndBackContent has built it. */
object AbstractParcelEncoder {
    var cachedArrowBack: ImageVector? = null
}
