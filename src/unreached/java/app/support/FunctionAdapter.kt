/*
 * A one-argument function object whose body is picked by kind from the captured input. Only kind 8
 * does work: it writes the String argument into the text field of a FormViewModel's state flow.
 * Every other kind returns Unit without reading its argument.
 */
package app.support

import app.screens.FormViewModel

import kotlin.jvm.internal.Lambda

/**
 * A single function object whose body is chosen by `kind`, with `input` as the captured receiver.
 * Each branch casts `input` and the argument to its own expected types, so a wrong pairing throws
 * ClassCastException.
 */
class FunctionAdapter(input: Any?, kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    // Selects which of the function bodies below this instance runs.
    val kind: Int
    /**
     * The captured receiver; each kind casts it to the type that kind needs.
     */
    val input: Any?

    init {
        this.kind = kind
        this.input = input
    }

    /**
     * Always returns Unit, whichever kind runs.
     */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            8 -> {
                // A null argument fails this cast with NullPointerException, and a non-String with
                // ClassCastException.
                val text = argument as String
                val viewModel = input as FormViewModel
                // This is a compare-and-set loop that re-reads and retries, so a concurrent update
                // is not overwritten by a stale copy.
                do {
                    val flow = viewModel.stateFlow
                    val value = flow.value
                } while (!flow.compareAndSet(value, value.copy(text = text)))
                Unit
            }

            else -> Unit
        }
    }
}
