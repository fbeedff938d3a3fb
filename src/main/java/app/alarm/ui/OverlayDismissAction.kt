/*
 * Handles the overlay's two buttons: starting the alarm task, or dismissing the alarm over the
 * network. Either one finishes the activity if AlarmSession.ended is already set. On a locked
 * device each records a pendingNetworkAction and asks the keyguard to be dismissed, leaving the
 * real work to OverlayActionCallback kinds 0/1 or 2/3. On an unlocked device it calls the view
 * model directly. Any exception rolls back the flags that path set, restarts the countdown and
 * shows a toast.
 */
package app.alarm.ui

import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.valbeno.alarm.AlarmOverlayActivity

/**
 * kind 0 starts the task and any other kind dismisses online. Both cancel the grace timer and do
 * nothing while busy is true.
 */
class OverlayDismissAction(val activity: AlarmOverlayActivity, val busy: MutableState<Boolean>, val kind: Int) : () -> Unit  {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.cancelGraceTimer()
                if (!busy.value) {
                    // Set before the attempt; the ended branch, the catch and callback kind 1 each
                    // turn it back off.
                    activity.confirmEnabled.value = true
                    try {

                        // Abort if the session has already ended
                        if (AlarmSession.ended) {
                            Log.d("SESSION", "Start Task blocked — session already ended")
                            activity.confirmEnabled.value = false
                            activity.finish()
                        } else {
                            // Within this code, homeButtonPressed is cleared only by the catch
                            // below or by callback kind 1.
                            activity.homeButtonPressed = true
                            if (activity.isKeyguardLocked) {
                                // Records which action is waiting on the unlock; each
                                // OverlayActionCallback kind resets it to NONE.
                                activity.pendingNetworkAction = PendingAction.START_TASK
                                val onSuccess = OverlayActionCallback(activity, 0)
                                val onDismiss = OverlayActionCallback(activity, 1)
                                (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(
                                    activity, AlarmKeyguardDismissCallback(activity, onSuccess, onDismiss)
                                )
                            } else {
                                // Unlocked: the same two steps as callback kind 0, run at once.
                                activity.raiseAlarmVolume()
                                activity.viewModel.startGame(activity.alarmId, activity.eventId)
                            }
                        }
                    } catch (e: Exception) {
                        // Rolls back what this branch set and restarts the countdown so the
                        // overlay returns to waiting.
                        activity.confirmEnabled.value = false
                        activity.homeButtonPressed = false
                        activity.startCountdownTimer()
                        Toast.makeText(activity, "Failed to start. Try again.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                activity.cancelGraceTimer()
                if (!busy.value) {
                    // Online dismiss needs validated internet; without it the user is sent to the
                    // offline start-task path instead.
                    if (isNetworkAvailable(activity)) {
                        // Loading stays on for the request and is cleared by the ended branch, the
                        // catch or callback kind 3.
                        activity.loading.value = true
                        try {
                            // Abort if the session has already ended
                            if (AlarmSession.ended) {
                                Log.d("SESSION", "TickPass blocked — session already ended")
                                activity.loading.value = false
                                activity.finish()
                            } else {
                                // Cleared again by callback kind 3 or by the catch below.
                                activity.waitingForNetwork = true
                                if (activity.isKeyguardLocked) {
                                    activity.pendingNetworkAction = PendingAction.TICK_PASS
                                    val onSuccess = OverlayActionCallback(activity, 2)
                                    val onDismiss = OverlayActionCallback(activity, 3)
                                    (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(
                                        activity, AlarmKeyguardDismissCallback(activity, onSuccess, onDismiss)
                                    )
                                } else {
                                    // Error handler kind 1 marks this unlocked path; the keyguard
                                    // path uses kind 0.
                                    activity.viewModel.dismissAlarm(activity.alarmId,
                                        activity.eventId,
                                        AlarmOverlayErrorHandler(activity, 1))
                                }
                            }
                        } catch (e: Exception) {
                            activity.loading.value = false
                            activity.waitingForNetwork = false
                            activity.startCountdownTimer()
                            Toast.makeText(activity, "Failed. Try again.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        activity.startCountdownTimer()
                        Toast.makeText(activity, "No internet connection. Please start task to dismiss alarm offline.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    // True when the active network has validated internet access
    private fun isNetworkAvailable(context: Context): Boolean {
        // A missing service, network or capabilities object, or any exception, yields false, so
        // the caller treats the device as offline.
        return try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            val activeNetwork = manager.activeNetwork ?: return false
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
            // INTERNET only means the network claims internet access. VALIDATED means Android
            // checked that it works, so a captive-portal Wi-Fi counts as offline.
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: Exception) {
            false
        }
    }
}
