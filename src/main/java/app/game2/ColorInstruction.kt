/*
 * Pairs a colour name with how many taps it asks for.
 */
package app.game2

data class ColorInstruction(val colorName: String, val taps: Int)
