/*
 * Picks a Material 3 colour scheme from the darkTheme flag and wraps the content in MaterialTheme
 * with it.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Material theme: navy on light blue, or its dark counterpart. */
@Composable
fun AppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    // Only the named roles are set; every other colour keeps its default from darkColorScheme or
    // lightColorScheme.
    val colors = if (darkTheme) {
        darkColorScheme(primary = Color(0xFF90BBEF), secondary = Color(0xFF1A56DB))
    } else {
        lightColorScheme(primary = Color(0xFF0F2552), secondary = Color(0xFF1A56DB), background = Color(0xFFE8F1FC))
    }
    MaterialTheme(colorScheme = colors, content = content)
}
