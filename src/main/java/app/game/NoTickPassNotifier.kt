package app.game

/**
 * Emits the no-TickPass toast, then invokes [callback] with
 * `(false, message)`.
 */
internal class NoTickPassNotifier(
    private val viewModel: GameRunnerViewModel,
    private val callback: CheckoutResultCallback?,
) {
    suspend fun run() {
        val message = "No TickPass remaining"
        viewModel.mutableEvents.emit(ShowToast(message))
        // The same text goes to the toast and the callback; a null callback is skipped.
        callback?.invoke(false, message)
    }
}
