/*
 * Waits five seconds, then calls the view model's rage-quit handler unconditionally.
 */
package app.game

import android.content.Context

class RageQuitGraceTimer(
  private val viewModel: GameRunnerViewModel,
  private val context: Context
) {

  suspend fun run() {
    kotlinx.coroutines.delay(5000L)
    viewModel.onRageQuit(context)
  }
}
