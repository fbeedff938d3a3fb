package app.game

/** The (succeeded, message) callback the checkout notifiers answer. */
typealias CheckoutResultCallback = (Boolean, String) -> Unit
