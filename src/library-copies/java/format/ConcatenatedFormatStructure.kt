package format

open class ConcatenatedFormatStructure(val formats: List<Format>) : FormatStructure {
    override val formatter: Formatter
        /**
         * Gets a formatter composed of the formatters of each format this structure
         * is made of; the formatter of a single format is returned as is.
         *
         * @return a formatter composed of the formatters of its parts.
         */
        get() {
            val formatters = formats.map { it.formatter }
            // A single part is returned unwrapped; zero or several parts give a
            // CompositeFormatter.
            return if (formatters.size == 1) {
                formatters[0]
            } else {
                CompositeFormatter(formatters)
            }
        }

    override val parser: Parser
        /**
         * Gets a parser that concatenates the parsers of the formats this object is composed of.
         *
         * @return A parser made of the parsers of its parts.
         */
        get() {
            // Parser order follows the order of formats.
            val parsers = formats.map { it.parser }

            return concatenateParsers(parsers)
        }

    /**
     * Final, so a subclass with the same formats compares equal to a plain concatenation; hash is
     * kept consistent with this.
     */
    final override fun equals(other: Any?): Boolean {
        return other is ConcatenatedFormatStructure && formats == other.formats
    }

    final override fun hashCode(): Int {
        return formats.hashCode()
    }

    override fun toString(): String {
        return "ConcatenatedFormatStructure(${formats.joinToString(separator = ", ")})"
    }
}
