/*
 * Reaches material3's internal colour-scheme local; the file-level suppression is what lets this
 * module name it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.theme

object ThemeLocals {
    /** The composition local behind MaterialTheme.colorScheme (internal to material3). */
    val colors = androidx.compose.material3.LocalColorScheme
}
