@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.theme

/** The theme's colours as the compiled password hints read them: MaterialTheme's colour scheme. */
typealias ThemeColors = androidx.compose.material3.ColorScheme

object ThemeLocals {
    /** The composition local behind MaterialTheme.colorScheme (internal to material3). */
    val colors = androidx.compose.material3.LocalColorScheme
}
