package app.compose.components

/** The scope of a button's content (the shrinker's name for RowScope). */
typealias ButtonScope = androidx.compose.foundation.layout.RowScope
