package format

/**
 * A ConcatenatedFormatStructure that precomputes all the formatting and parsing structures.
 */
class PrecomputedFormatStructure(formats: List<Format>) : ConcatenatedFormatStructure(formats) {
    /**
     * Computed once at construction rather than on every access.
     */
    override val formatter: Formatter = super.formatter

    override val parser: Parser = super.parser
}
