/*
 * Carries out the save started by AlarmViewModel.saveAlarm. It finds the user, rejects times that
 * clash with active alarms, strips characters from the spoken message, then stores and schedules a
 * new alarm. Each outcome is written back into the view model's _uiState, and every exit path sets
 * isLoading to false.
 */
package app.alarm.ui

import app.ui.helpers.AppUtils
import com.valbeno.domain.model.Alarm
import io.github.jan.supabase.gotrue.auth
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.flow.update

class SaveAlarmCoroutine(val viewModel: AlarmViewModel) {
    suspend fun invoke() {
        val uiState = viewModel._uiState

        try {
            // Uses the current auth session's user id and falls back to the id kept in secure
            // storage when there is no current user.
            val userId = viewModel.supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id
                ?: viewModel.secureStorage.getUserId()

            if (userId == null) {
                uiState.update { it.copy(isLoading = false, errorMessage = "User not logged in") }
                return
            }

            // Read once after the user lookup, so edits made while the save runs don't reach the
            // saved alarm.
            val state = uiState.value

            // Check for conflict before saving
            val activeAlarms = viewModel.alarmRepository.getActiveAlarms()
            val conflictResult =
                AppUtils.findAlarmConflict(state.hour, state.minute, state.isAm, activeAlarms, null)

            // first is the conflict flag; second and third are the times shown in the message as
            // the before and after bounds.
            if (conflictResult.first) {
                val earlierTime = conflictResult.second
                val laterTime = conflictResult.third
                uiState.update { it.copy(isLoading = false, alarmConflictMessage = "You are unable to set this alarm because active alarms must be at least 10 minutes apart. You can set an alarm before $earlierTime or after $laterTime.") }
                return
            }

            // Strip characters that could be used for markup or injection
            val sanitizedTtsMessage =
                Pattern.compile("[<>&;\"']").matcher(state.ttsMessage).replaceAll("")

            // A new random id is made for each save; this code never reuses an existing alarm's
            // id.
            val alarm = Alarm(
                id = UUID.randomUUID().toString(),
                userId = userId,
                hour = state.hour,
                minute = state.minute,
                isAm = state.isAm,
                label = state.label,
                isVoiceAlarm = state.isVoiceAlarm,
                ttsMessage = sanitizedTtsMessage,
                isActive = true
            )

            // Saved before scheduling. If saveAlarm throws, nothing is scheduled; if schedule
            // throws, the alarm is already stored and the catch still reports an error.
            viewModel.alarmRepository.saveAlarm(alarm)
            viewModel.alarmScheduler.schedule(alarm)

            uiState.update { it.copy(isAlarmSaved = true, isLoading = false) }

        } catch (e: Exception) {
            uiState.update { it.copy(isLoading = false, errorMessage = e.message ?: "Failed to save alarm") }
        }
    }
}
