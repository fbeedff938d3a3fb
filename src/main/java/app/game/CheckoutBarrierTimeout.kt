/*
 * Waits thirty seconds, then calls the view model's rage-quit handler, unless a rage quit was
 * already claimed or the alarm session has ended.
 */
package app.game

import android.content.Context
import android.util.Log
import app.alarm.ui.AlarmSession

class CheckoutBarrierTimeout(
  private val viewModel: GameRunnerViewModel,
  private val context: Context
) {

  suspend fun run() {
    kotlinx.coroutines.delay(30000L)
    if (!viewModel.rageQuitClaimed && !AlarmSession.isEnded()) {
      Log.d("GameRunner", "30 seconds elapsed on Checkout Barrier — confirming rage quit")
      viewModel.onRageQuit(context)
    }
  }
}
