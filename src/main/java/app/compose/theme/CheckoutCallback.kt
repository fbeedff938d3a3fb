/*
 * The two answers a TickPass checkout gives back: a failure message, or that the escape completed.
 */
package app.compose.theme

/** What the checkout barrier hears back from a TickPass checkout. */
interface CheckoutCallback {
    fun onCheckoutError(message: String)
    fun onEscapeComplete()
}
