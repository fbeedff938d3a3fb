@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

/** Helpers that the compiled coroutine bodies call from Java. */
object CommonUtils {
    /** Rethrows the failure that a coroutine was resumed with (kotlin.ResultKt.throwOnFailure). */
    @JvmStatic
    fun unwrapResultOrThrow(result: Any?) {
        if (result is Result.Failure) throw result.exception
    }
}
