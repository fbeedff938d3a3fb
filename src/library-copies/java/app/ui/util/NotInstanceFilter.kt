/*
 * Predicate that keeps only elements that are not ComposedElement instances.
 */
package app.ui.util

object NotInstanceFilter : (Modifier.Element) -> Boolean {
    override fun invoke(it: Modifier.Element): Boolean = it !is ComposedElement
}
