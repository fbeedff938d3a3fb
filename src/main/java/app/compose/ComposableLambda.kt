package app.compose

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable lambda held once and shared (the compiler's ComposableLambdaImpl), under the name
 * the app's lambda caches build it with: ComposableLambda(tracked, key, block).
 */
open class ComposableLambda(tracked: Boolean, key: Int, block: Any) :
    androidx.compose.runtime.internal.ComposableLambda by composableLambdaInstance(key, tracked, block)
