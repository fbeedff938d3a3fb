/*
 * Sets the draft alarm to AM for kind 0 and to PM for any other kind, keeping its hour and minute.
 */
package app.alarm.ui

import androidx.compose.runtime.State

class ToggleLambda(
    private val viewModel: AlarmViewModel,
    private val uiState: State<AddAlarmUiState>,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() = when (kind) {
        0 -> viewModel.updateTime(uiState.value.hour, uiState.value.minute, true)
        else -> viewModel.updateTime(uiState.value.hour, uiState.value.minute, false)
    }
}
