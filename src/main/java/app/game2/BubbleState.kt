package app.game2

/** One Ascending Order bubble: its number, art, top-left position in pixels and float duration. */
data class BubbleState(val id: Int, val value: Int, val drawable: Int, val x: Float, val y: Float, val duration: Int)
