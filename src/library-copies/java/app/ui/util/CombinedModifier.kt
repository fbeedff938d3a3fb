/*
 * Joins two modifiers into one by holding both and delegating to them. fold and toString visit
 * first and then second, any asks both, and equality compares the two parts by position, so
 * swapping first and second gives an unequal modifier with a different hash.
 */
package app.ui.util

class CombinedModifier(
    val first: Modifier,
    val second: Modifier
) : Modifier {
    /**
     * Folds first, then second, so elements are visited left to right.
     */
    override fun <R> fold(initial: R, operation: (R, Modifier.Element) -> R): R {
        val acc = first.fold(initial, operation)
        return second.fold(acc, operation)
    }
    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean =
        first.any(predicate) || second.any(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && first == other.first && second == other.second

    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    /**
     * Gives comma-separated elements in brackets, e.g. "[a, b]".
     */
    override fun toString(): String = "[${fold("", ListJoiner)}]"
}
