/*
 * Creates the session row for the chosen game from the given session id and user id, using one
 * create call per game type. Each branch logs the attempt, then logs success when the call returns
 * non-null and an error when it returns null. Exceptions from any branch are caught and logged
 * rather than rethrown, so a failed insert is visible only in the log.
 */
package app.game

import android.util.Log

/**
 * Inserts the foundational session record into the correct table
 * based on the active game type.
 */
class SessionRecordInserter(
  private val gameType: GameType,
  private val viewModel: GameRunnerViewModel,
  private val sessionId: String,
  private val userId: String
) {

  suspend fun run() {
    try {
      when (gameType) {

        // Every branch passes the same session id and user id; only the create call and the log
        // text differ by game type.
        GameType.MEMORY_MATCH -> {
          Log.d("GameDebug", "Inserting into memory_match_sessions...")
          val result = viewModel.supabaseApi.createMemoryMatchSession(
            id = sessionId,
            userId = userId
          )
          // A null result is only logged, so the caller is not told whether the record exists.
          if (result != null) {
            Log.d("GameDebug", "Memory Match session created: $sessionId")
          } else {
            Log.e("GameDebug", "ERROR: Memory Match session creation returned null")
          }
        }

        // Medium and hard Stroop share one create call, so the difficulty is not passed to the
        // session record here.
        GameType.STROOP_MEDIUM, GameType.STROOP_HARD -> {
          Log.d("GameDebug", "Inserting into stroop_sessions...")
          val result = viewModel.supabaseApi.createStroopSession(
            id = sessionId,
            userId = userId
          )
          if (result != null) {
            Log.d("GameDebug", "Stroop session created: $sessionId")
          } else {
            Log.e("GameDebug", "ERROR: Stroop session creation returned null")
          }
        }

        GameType.TOWER_BUILDER -> {
          Log.d("GameDebug", "Inserting into tower_builder_sessions...")
          val result = viewModel.supabaseApi.createTowerBuilderSession(
            id = sessionId,
            userId = userId
          )
          if (result != null) {
            Log.d("GameDebug", "Tower Builder session created: $sessionId")
          } else {
            Log.e("GameDebug", "ERROR: Tower Builder session creation returned null")
          }
        }

        GameType.ASCENDING_ORDER -> {
          Log.d("GameDebug", "Inserting into ascending_order_sessions...")
          val result = viewModel.supabaseApi.createAscendingOrderSession(
            id = sessionId,
            userId = userId
          )
          if (result != null) {
            Log.d("GameDebug", "Ascending Order session created: $sessionId")
          } else {
            Log.e("GameDebug", "ERROR: Ascending Order session creation returned null")
          }
        }

        GameType.COPYCAT -> {
          Log.d("GameDebug", "Inserting into copycat_sessions...")
          val result = viewModel.supabaseApi.createCopycatSession(
            id = sessionId,
            userId = userId
          )
          if (result != null) {
            Log.d("GameDebug", "Copycat session created: $sessionId")
          } else {
            Log.e("GameDebug", "ERROR: Copycat session creation returned null")
          }
        }
      }
    } catch (e: Exception) {
      // Only the exception's string form is logged, without a stack trace.
      Log.e("GameDebug", "ERROR: $e")
    }
  }
}
