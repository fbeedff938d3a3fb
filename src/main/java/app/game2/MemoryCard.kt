/*
 * Immutable card record: an id, a shape name, and face-up and matched flags.
 */
package app.game2

data class MemoryCard(val id: Int, val shapeName: String, val isFaceUp: Boolean, val isMatched: Boolean)
