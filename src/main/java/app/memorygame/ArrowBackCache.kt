/*
 * Keeps one back-arrow ImageVector for the whole process; it stays null until something stores
 * one.
 */
package app.memorygame

import androidx.compose.ui.graphics.vector.ImageVector

/** Holds the add-alarm screen's back arrow once PermissionAndBackContent has built it. */
object ArrowBackCache {
    var cachedArrowBack: ImageVector? = null
}
