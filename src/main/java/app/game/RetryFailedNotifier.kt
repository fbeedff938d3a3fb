package app.game

/**
 * Emits the failure toast, then invokes [callback] with `(false, message)`.
 */
internal class RetryFailedNotifier(
    private val viewModel: GameRunnerViewModel,
    private val callback: CheckoutResultCallback?,
) {
    suspend fun run() {
        val message = "Failed. Try again."
        viewModel.mutableEvents.emit(ShowToast(message))
        // The same text goes to the toast and the callback; a null callback is skipped.
        callback?.invoke(false, message)
    }
}
