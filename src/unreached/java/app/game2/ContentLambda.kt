/*
 * When invoked from composition, it shows ResultPanel for variant 0 and SequenceGameScreen
 * otherwise, passing player, name and callback to either.
 */
package app.game2

import androidx.compose.runtime.Composable
import app.game.GameResult

class ContentLambda(
    private val variant: Int,
    val player: String,
    val name: (Int, Int, Any, List<Any>) -> Unit,
    val callback: (GameResult) -> Unit,
    val dispatcher: Int
) {
    @Composable
    operator fun invoke() {
        // Any nonzero variant, negative ones included, falls to SequenceGameScreen.
        when (variant) {
            0 -> ResultPanel(player, name, callback)
            else -> SequenceGameScreen(player, name, callback)
        }
    }
}
