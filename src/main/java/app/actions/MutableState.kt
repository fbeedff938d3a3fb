package app.actions

/** The renamed Compose runtime package: its MutableState is Compose's own. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
