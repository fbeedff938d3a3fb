/*
 * Pairs a snackbar message with an icon: request wraps the text in IconSnackbarVisuals, and
 * AuthScreen's host checks for that type to draw the icon.
 */
package auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.graphics.vector.ImageVector

/** A snackbar message with the icon shown beside it. */
class IconSnackbarVisuals(override val message: String, val icon: ImageVector) : SnackbarVisuals {
    override val actionLabel: String? get() = null
    override val withDismissAction: Boolean get() = false
    override val duration: SnackbarDuration get() = SnackbarDuration.Short
}

val ConfirmIcon: ImageVector get() = Icons.Filled.CheckCircle

val ErrorIcon: ImageVector get() = Icons.Filled.Error

/**
 * Suspends until the snackbar is dismissed or its short duration ends, so a launched caller waits
 * and later messages queue behind it.
 */
suspend fun SnackbarHostState.request(message: String, icon: ImageVector) = showSnackbar(IconSnackbarVisuals(message, icon))
