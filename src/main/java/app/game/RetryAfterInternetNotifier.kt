package app.game

/**
 * Emits the internet-required toast, then invokes [callback] with
 * `(false, "Failed. Try again.")`.
 */
internal class RetryAfterInternetNotifier(
    private val viewModel: GameRunnerViewModel,
    private val callback: CheckoutResultCallback?,
) {
    suspend fun run() {
        val message = "Internet connection required for this option. " +
            "Please play the Color Tap Recovery Game to dismiss your alarm offline."
        viewModel.mutableEvents.emit(ShowToast(message))
        // The toast asks for internet, but the callback reports the generic retry message, not the
        // internet reason.
        callback?.invoke(false, "Failed. Try again.")
    }
}
