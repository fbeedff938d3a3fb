/*
 * Holds the add-alarm form as one immutable state in a StateFlow. Each update method copies that
 * state with the changed fields. saveAlarm hands the work to SaveAlarmCoroutine, which reads this
 * same _uiState and writes the conflict, error or saved outcome back into it.
 */
package app.alarm.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.repository.AlarmRepository
import storage.SecureStorage
import app.supabase.SupabaseClientManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlarmViewModel(
    val alarmRepository: AlarmRepository,
    val alarmScheduler: AlarmScheduler,
    val supabaseClientManager: SupabaseClientManager,
    val secureStorage: SecureStorage
) : ViewModel() {


    /**
     * _uiState is public so SaveAlarmCoroutine can update it directly. The constructor values are
     * the form's starting state.
     */
    val _uiState = MutableStateFlow(
        AddAlarmUiState(7, 0, true, "Wake up", true, "Good morning! Time to wake up.", false, false, null, null)
    )
    val uiState: StateFlow<AddAlarmUiState> = _uiState.asStateFlow()

    fun clearConflictMessage() {
        _uiState.update {
            it.copy(alarmConflictMessage = null)
        }
    }

    /**
     * Changing the time clears any conflict message, because that message was worked out for the
     * old time.
     */
    fun updateTime(hour: Int, minute: Int, isAm: Boolean) {
        _uiState.update {
            it.copy(hour = hour,
                minute = minute,
                isAm = isAm,
                alarmConflictMessage = null
            )
        }
    }

    fun updateLabel(label: String) {
        _uiState.update { it.copy(label = label) }
    }

    fun updateVoiceAlarm(enabled: Boolean) {
        _uiState.update { it.copy(isVoiceAlarm = enabled) }
    }

    fun updateTtsMessage(message: String) {
        _uiState.update { it.copy(ttsMessage = message) }
    }

    /** Saves the form through SaveAlarmCoroutine; isLoading shows until it ends. */
    fun saveAlarm() {
        // Reset before launching so that messages from an earlier save don't show while the new
        // one runs.
        _uiState.update { it.copy(isLoading = true, errorMessage = null, alarmConflictMessage = null) }
        // Running in viewModelScope means the save is cancelled if the ViewModel is cleared.
        viewModelScope.launch { SaveAlarmCoroutine(this@AlarmViewModel).invoke() }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

}
