package app.game

/**
 * Emits the internet-required toast, then invokes [callback] with
 * `(false, "Internet connection required")`.
 */
internal class InternetRequiredFallback(
    private val viewModel: GameRunnerViewModel,
    private val callback: CheckoutResultCallback?,
) {
    suspend fun run() {
        val message = "Internet connection required for this option. " +
            "Please play the Color Tap Recovery Game to dismiss your alarm offline."
        viewModel.mutableEvents.emit(ShowToast(message))
        // The callback gets a short reason while the toast carries the longer offline hint; a null
        // callback is skipped.
        callback?.invoke(false, "Internet connection required")
    }
}
