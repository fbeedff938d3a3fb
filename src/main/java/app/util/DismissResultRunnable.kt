package app.util

/**
 * Runs one keyguard dismiss outcome's callback on the UI thread. The code tells the outcome:
 * 1 cancelled, 2 succeeded, 3 error.
 */
class DismissResultRunnable(val code: Int, private val callback: () -> Any?) : Runnable {
    override fun run() {
        callback()
    }
}
