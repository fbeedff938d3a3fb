/*
 * Turns an alarm on or off. Enabling first checks the active alarms with findAlarmConflict. On a
 * clash it sets an error message and returns without changes; otherwise it saves the alarm as
 * active and then schedules it. Disabling cancels the alarm and then saves it as inactive.
 * Exceptions are logged.
 */
package com.valbeno.app

import android.util.Log
import com.valbeno.domain.model.Alarm
import app.ui.helpers.AppUtils

internal suspend fun toggleAlarm(viewModel: DashboardViewModel, alarm: Alarm, isEnabled: Boolean) {
        try {
            if (isEnabled) {
                val activeAlarms = viewModel.alarmRepository.getActiveAlarms()
                val (hasConflict, conflictingBefore, conflictingAfter) =
                    AppUtils.findAlarmConflict(alarm.hour, alarm.minute, alarm.isAm, activeAlarms, alarm.id)
                if (hasConflict) {
                    viewModel._errorMessage.value = "Unable to turn on this alarm because active alarms must be at least 10 minutes apart. You can set an alarm before $conflictingBefore or after $conflictingAfter."
                    return
                }
            }
            
            var alarmToUpdate = alarm.copy(isActive = isEnabled)
            if (!isEnabled) {
                // If the cancel fails, the save is skipped, so the stored alarm stays active.
                viewModel.alarmScheduler.cancel(alarm)
                viewModel.alarmRepository.saveAlarm(alarmToUpdate)
            } else {
                // Saving comes before scheduling, so a failed save leaves nothing scheduled.
                viewModel.alarmRepository.saveAlarm(alarmToUpdate)
                viewModel.alarmScheduler.schedule(alarmToUpdate)
            }
        } catch (e: Exception) {
            Log.e("DashboardViewModel", "Error toggling alarm", e)
        }
    }
