package app.actions

/** The shrinker's names for the Compose runtime's classes. */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias ComposeState<T> = androidx.compose.runtime.State<T>
typealias Composer = androidx.compose.runtime.Composer
typealias ComposerImpl = androidx.compose.runtime.Composer
