package app.compose.theme

/** The auth screen's snackbar host; the app's copy of it is kept in src/library-copies. */
typealias AsyncRequestGate = androidx.compose.material3.SnackbarHostState
