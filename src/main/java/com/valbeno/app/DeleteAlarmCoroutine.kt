/*
 * Unschedules an alarm, then deletes it. Any exception is logged, not thrown, and a failed cancel
 * skips the delete.
 */
package com.valbeno.app

import android.util.Log
import com.valbeno.domain.model.Alarm

internal suspend fun deleteAlarm(viewModel: DashboardViewModel, alarm: Alarm) {
        try {
            viewModel.alarmScheduler.cancel(alarm)
            viewModel.alarmRepository.deleteAlarm(alarm.id)
        } catch (e: Exception) {
            Log.e("DashboardViewModel", "Error deleting alarm", e)
        }
    }
