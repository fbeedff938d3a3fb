/*
 * Turns a picker index into an hour or minute update, keeping the other fields from current UI
 * state.
 */
package app.alarm.ui

import androidx.compose.runtime.State

class StepChangeLambda(
    private val viewModel: AlarmViewModel,
    private val uiState: State<AddAlarmUiState>,
    private val kind: Int,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        when (kind) {
            // Hour index 0 becomes hour 1; a minute index passes through unchanged.
            0 -> viewModel.updateTime(index + 1, uiState.value.minute, uiState.value.isAm)
            else -> viewModel.updateTime(uiState.value.hour, index, uiState.value.isAm)
        }
    }
}
