/*
 * Formats fixed text with a ConstantFormatter and parses it by splitting the text into a leading
 * digit run, a literal middle and a trailing digit run.
 */
package format

class ConstantFormatStructure(val text: String) : Format {
    override val formatter: Formatter
        get() = ConstantFormatter(text)

    override val parser: Parser
        get() {
            // Empty text gives a parser with no tokens and no alternatives.
            if (text.isEmpty())
                return Parser(emptyList(), emptyList())

            val tokenList = mutableListOf<Token>()
            var remaining: String = text
            // For "12ab34", "12" becomes a digit group and remaining is "ab34"; text made only of
            // digits leaves nothing else.
            if (remaining[0].isDigit()) {
                tokenList.add(TokenGroup(listOf(DigitsToken(remaining.takeWhile { it.isDigit() }))))
                remaining = remaining.dropWhile { it.isDigit() }
            }
            if (remaining.isNotEmpty()) {
                if (remaining.last().isDigit()) {
                    // Here remaining never starts with a digit, so a non-digit is always found: in
                    // "ab34" it is at index 1, giving literal "ab" and digit group "34".
                    val lastNonDigitIndex = remaining.indexOfLast { it.isDigit().not() }
                    tokenList.add(LiteralToken(remaining.substring(0, lastNonDigitIndex + 1)))
                    val trailingDigits = remaining.substring(lastNonDigitIndex + 1)
                    tokenList.add(TokenGroup(listOf(DigitsToken(trailingDigits))))
                } else {
                    tokenList.add(LiteralToken(remaining))
                }
            }

            return Parser(tokenList, emptyList())
        }

    override fun equals(other: Any?): Boolean {
        return other is ConstantFormatStructure && text == other.text
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "ConstantFormatStructure($text)"
    }
}
