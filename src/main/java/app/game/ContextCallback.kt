package app.game

/** The (succeeded, message) callback the checkout notifiers answer. */
typealias ContextCallback = (Boolean, String) -> Unit
