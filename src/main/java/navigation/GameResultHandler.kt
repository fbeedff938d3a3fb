package navigation

import app.game.GameResult

/** What a game screen calls with its result (CopycatScreen's onGameFinished). */
typealias GameResultHandler = (GameResult) -> Unit
