package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs one of the compiled state blocks (auth ResetToIdle, onboarding NicknameAvailableCoroutine, ...) on the main thread. */
@Suppress("UNCHECKED_CAST")
suspend fun emitOnMain(block: Function2<*, *, *>) {
    withContext(Dispatchers.Main, block as suspend CoroutineScope.() -> Any?)
}
