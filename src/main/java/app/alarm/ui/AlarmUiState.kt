package app.alarm.ui

/** The add-alarm form's state under the name its screen code uses. */
typealias AlarmUiState = AddAlarmUiState
