/*
 * Callers queue on the mutex, and the holder publishes its request and suspended continuation as
 * observable state for other code to resume. It then clears that state and unlocks, even when the
 * wait is cancelled or fails.
 */
package app.compose.theme

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import runtime.StructuralEqualityPolicy
import runtime.mutableStateOf

// Publishes one request at a time and suspends until it is answered.
class AsyncRequestGate {
    @JvmField
    val mutex = Mutex()

    @JvmField
    val pendingRequest = mutableStateOf<PendingRequest?>(null, StructuralEqualityPolicy)

    suspend fun request(message: String, duration: Int = 1): Any? {
        return runExclusive(RequestMessage(message, duration, null, false))
    }

    suspend fun runExclusive(request: RequestMessage): Any? {
        mutex.lock()
        try {
            try {
                return suspendCancellableCoroutine<Any?> { continuation ->
                    pendingRequest.value = PendingRequest(request, continuation)
                }
            } finally {
                // This runs before the unlock, so the next holder never finds the old request
                // still published.
                pendingRequest.value = null
            }
        } finally {
            mutex.unlock()
        }
    }
}
