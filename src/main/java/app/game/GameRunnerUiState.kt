/*
 * Immutable snapshot of the game runner screen: session ids, game order and per-game results,
 * progress and outcome, Ascending Order bubbles, coins and timing, replaced whole through copy.
 */
package app.game

data class GameRunnerUiState(
    val state: GameState,
    val alarmId: String,
    val sessionId: String,
    val uid: String,
    val gamesOrder: List<GameType>,
    val currentGameIndex: Int,
    val results: List<GameResult?>,
    val status: String,
    val totalPassed: Int,
    val overallResult: OverallResult?,
    val totalBubbles: Int,
    val tickPassCount: Int,
    val colorTapSequence: List<Int>,
    val elapsedSeconds: Int,
    val coinsEarned: Int,
    val totalCoinBalance: Int,
    val timeTakenFormatted: String,
    val startedAtIso: String,
)
