/*
 * Holds a word, the colour it is painted in, and the correct answer index.
 */
package app.game2

import androidx.compose.ui.graphics.Color

data class StroopQuestion(
    val word: String,
    val paintColour: Color,
    val correctIndex: Int
)
