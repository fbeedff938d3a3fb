package app.game2

import app.game.GameResult

/** What the game timers call with the game's result. */
typealias CompletionCallback = (GameResult) -> Unit
