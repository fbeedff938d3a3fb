/*
 * Holds the add-alarm screen's state: time as hour, minute and AM flag, label, voice options, save
 * progress and messages.
 */
package app.alarm.ui

data class AddAlarmUiState(
    val hour: Int,
    val minute: Int,
    val isAm: Boolean,
    val label: String,
    val isVoiceAlarm: Boolean,
    val ttsMessage: String,
    val isAlarmSaved: Boolean,
    val isLoading: Boolean,
    val errorMessage: String?,
    val alarmConflictMessage: String?,
)
