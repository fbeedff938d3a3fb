package app.game2

/**
 * Pairs a colour name with a count; neither value is checked here.
 */
data class ColorInstruction(val color: String, val count: Int) {
    val colorName: String get() = color
    val taps: Int get() = count
}
