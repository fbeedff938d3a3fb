package app.game

/** The games of a session, in the order GameRunnerScreen picks their screens by ordinal. */
enum class GameType {
    MEMORY_MATCH, STROOP_MEDIUM, STROOP_HARD, TOWER_BUILDER, ASCENDING_ORDER, COPYCAT;

    companion object {
        /** Server names such as "STROOP" or "memory_match"; an unknown name falls back to Memory Match. */
        fun fromString(name: String): GameType {
            val key = name.trim().uppercase()
            return entries.firstOrNull { it.name == key }
                ?: if (key.startsWith("STROOP")) STROOP_MEDIUM else MEMORY_MATCH
        }
    }
}

/** What GameRunnerScreen shows: loading, the current game, the summary, the checkout barrier, Colour Tap. */
enum class GameState { LOADING, GAME_ACTIVE, SESSION_COMPLETE, CHECKOUT_BARRIER, COLOR_TAP_RECOVERY }

enum class GameResult { PASSED, FAILED }

enum class OverallResult { OVERALL_PASS, OVERALL_FAIL }

/** The alarm is over: AlarmService stops ringing. */
object AlarmStopRequested : GameRunnerEvent()

/** The session ended by a TickPass checkout. */
object SessionEnded : GameRunnerEvent()

/** The screen is to close (checkout done or recovery passed and acknowledged). */
object FinishRequested : GameRunnerEvent()
