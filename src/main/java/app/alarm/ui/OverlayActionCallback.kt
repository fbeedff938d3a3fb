/*
 * Follow-up actions for the overlay's keyguard request, chosen by kind. OverlayDismissAction
 * passes kinds 0 and 2 as the success callbacks, for starting the task and dismissing online. It
 * passes kinds 1 and 3 as the dismiss callbacks, which undo the flags their action set and restart
 * the countdown. Every kind first resets pendingNetworkAction to NONE.
 */
package app.alarm.ui

import com.valbeno.alarm.AlarmOverlayActivity

class OverlayActionCallback(val activity: AlarmOverlayActivity, val kind: Int) : () -> Unit  {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.pendingNetworkAction = PendingAction.NONE
                activity.raiseAlarmVolume()
                activity.viewModel.startGame(activity.alarmId, activity.eventId)
            }
            1 -> {
                activity.pendingNetworkAction = PendingAction.NONE
                activity.homeButtonPressed = false
                activity.confirmEnabled.value = false
                activity.startCountdownTimer()
            }
            2 -> {
                activity.pendingNetworkAction = PendingAction.NONE
                // Error handler kind 0 is used on this keyguard path, and kind 1 on the unlocked
                // path in OverlayDismissAction.
                activity.viewModel.dismissAlarm(activity.alarmId,
                    activity.eventId,
                    AlarmOverlayErrorHandler(activity, 0))
            }
            else -> {
                activity.pendingNetworkAction = PendingAction.NONE
                activity.waitingForNetwork = false
                activity.loading.value = false
                activity.startCountdownTimer()
            }
        }
    }
}
