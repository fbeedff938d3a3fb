package format

/**
 * A format that formats with the first structure and parses with it or any of the alternatives.
 */
data class AlternativesFormatStructure(
    val firstFormat: FormatStructure,
    val alternatives: List<FormatStructure>
) : Format {
    override val formatter: Formatter
        get() = firstFormat.formatter
    /**
     * A new parser is built on every access.
     */
    override val parser: Parser
        get() {
            val parserFirst: Parser = firstFormat.parser
            // Sized for the alternatives plus the first parser, which is always placed first.
            val parsingAlternatives: MutableList<Parser> = ArrayList(alternatives.size + 1)
            parsingAlternatives.add(parserFirst)
            for (alternative in alternatives) {
                parsingAlternatives.add(alternative.parser)
            }
            return Parser(emptyList(), parsingAlternatives)
        }

    override fun toString(): String {
        return "AlternativesParsing($alternatives)"
    }
}
