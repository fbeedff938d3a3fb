/*
 * Wraps one FormatDirective and hands formatting and parsing to it, so two structures are equal
 * and hash alike exactly when their directives are.
 */
package format

class BasicFormatStructure(val inner: FormatDirective) : Format {
    override val formatter: Formatter
        get() = inner.formatter

    override val parser: Parser
        get() = inner.parser

    override fun equals(other: Any?): Boolean {
        return other is BasicFormatStructure && inner == other.inner
    }

    override fun hashCode(): Int {
        return inner.hashCode()
    }

    override fun toString(): String {
        return "BasicFormatStructure($inner)"
    }
}
