/*
 * Folds elements into one comma-separated string; an empty accumulator takes the element alone, so
 * no leading comma appears.
 */
package app.ui.util

object ListJoiner : (String, Modifier.Element) -> String {
    override fun invoke(acc: String, element: Modifier.Element): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"
}
