/*
 * Matches any value whose extracted result equals the expected value, after an unchecked cast to
 * T.
 */
package format

class ValueMatcher<out T>(private val expected: T?, private val extractor: Function1<T?, *>) :
    Matcher<Any?> {
    override fun matches(value: Any?): Boolean {
        return extractor(value as T?) == this@ValueMatcher.expected
    }
}
