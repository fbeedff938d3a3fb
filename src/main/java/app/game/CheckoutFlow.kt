/*
 * Spends one tick pass so the user can leave an active alarm session, and reports the outcome
 * through a callback on the main thread. The checks run in order: connectivity, fetching the user,
 * the pass balance, then the server-side deduction. A failure at any of these steps reports an
 * error and returns early. Only after a successful deduction does it mark the rage quit as
 * claimed, end the session, deactivate the alarm, log an escape event and emit the session events.
 */
package app.game

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.alarm.ui.AlarmSession
import app.compose.theme.CheckoutCallback
import com.valbeno.data.remote.models.EscapeEventRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckoutFlow(
  private val viewModel: GameRunnerViewModel,
  private val uid: String,
  private val alarmId: String,
  private val listener: CheckoutCallback
) {

  suspend fun run() {
    try {

      // A validated internet connection is required before any network call, so offline users get
      // an error without the server being contacted.
      val isOnline = hasInternet(viewModel.context)
      if (!isOnline) {
        withContext(Dispatchers.Main) {
          listener.onCheckoutError("Go touch grass then come back later")
        }
        return
      }

      // A failed fetch becomes null, so it takes the same error path as a missing user.
      val user = try {
        viewModel.supabaseApi.getUser(uid)
      } catch (e: Exception) {
        null
      }

      if (user == null) {
        withContext(Dispatchers.Main) {
          listener.onCheckoutError("Go touch grass then come back later")
        }
        return
      }

      // Zero or negative balances are refused; for example, a count of 0 stops here and nothing is
      // deducted.
      if (user.tickPassCount <= 0) {
        withContext(Dispatchers.Main) {
          listener.onCheckoutError("You cannot check out, you dont have enough pass. Luckily, you can complete puzzles to earn your ticket back.")
        }
        return
      }

      val deducted = viewModel.supabaseApi.updateUserEscapeAndTickPass(uid, 1, -1)
      if (!deducted) {
        withContext(Dispatchers.Main) {
          listener.onCheckoutError("Unexpected error, please retry.")
        }
        return
      }

      // This is set right after the deduction because the barrier timeout checks this flag and
      // skips its own rage-quit confirmation once it is true.
      viewModel.rageQuitClaimed = true

      // 1. Kill the active session
      AlarmSession.endSession()

      // 2. Clear the user's alarms in the repository
      viewModel.alarmRepository.deactivateAlarm(alarmId)

      // 3. Log the event
      val eventRecord = EscapeEventRecord(
        uid                  = uid,
        escapeType           = "tickpass_checkout",
        escapedCount         = 1
      )
      viewModel.supabaseApi.insertEscapeEventRecord(eventRecord)

      // 4. Notify observers of the session events
      viewModel.mutableEvents.emit(AlarmStopRequested)
      // Observers receive AlarmStopRequested before SessionEnded.
      viewModel.mutableEvents.emit(SessionEnded)

      // 5. Trigger success callback on Main thread
      withContext(Dispatchers.Main) {
        listener.onEscapeComplete()
      }
    } catch (e: Exception) {
      withContext(Dispatchers.Main) {
        listener.onCheckoutError(
          "Something went wrong with your internet. Retry when you have a stable connection! Ticket deducted yet."
        )
      }
    }
  }

  private fun hasInternet(context: Context): Boolean {
    return try {
      val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        as? ConnectivityManager ?: return false
      val network = cm.activeNetwork ?: return false
      val capabilities = cm.getNetworkCapabilities(network) ?: return false
      capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    } catch (e: Exception) {
      false
    }
  }
}
