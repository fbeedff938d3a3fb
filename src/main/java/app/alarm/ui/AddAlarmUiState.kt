package app.alarm.ui

/**
 * isLoading swaps the Save Alarm label for a progress spinner.
 */
data class AddAlarmUiState(
    val hour: Int,
    val minute: Int,
    val isAm: Boolean,
    val label: String,
    val isVoiceAlarm: Boolean,
    val ttsMessage: String,
    val isSaved: Boolean,
    val isLoading: Boolean,
    val error: String?,
    val collisionError: String?,
)
