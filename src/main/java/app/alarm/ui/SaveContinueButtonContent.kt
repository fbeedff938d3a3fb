/*
 * Draws the inside of two buttons from a single observed state, picked by index. The save button
 * shows a spinner while the add-alarm state is loading, and the continue button shows one while
 * the state is Creating. The state is typed Any? so that one class serves both buttons; the index
 * decides how the value is read.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.ProgressIndicator
import app.compose.theme.Text
import app.onboarding.Creating

// Button content: index 0 is the "Save Alarm" button, any other index the "Continue" button.
class SaveContinueButtonContent(
    private val state: State<Any?>,
    private val index: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
        when (index) {
            0 -> ({
                // Index 0 requires state.value to be an AddAlarmUiState; with any other value,
                // null included, the cast throws.
                val alarmUiState = state.value as AddAlarmUiState
                // Reading state.value during composition makes this content recompose whenever the
                // state changes, so the spinner and the text swap automatically.
                if (alarmUiState.isLoading) {
                    // While saving, the white 24 dp spinner takes the place of the label.
                    ProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                        composer = composer,
                    )
                } else {
                    Text(
                        composer = composer,
                        text = "Save Alarm",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            })()
            else -> ({
                // Other indices never cast the state: a spinner shows only while it is Creating,
                // and the text shows for anything else, null included.
                if (state.value is Creating) {
                    // The spinner uses the same colour value as the Continue text, so the button
                    // keeps its look while the spinner shows.
                    ProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = Color(4279182674L),
                        strokeWidth = 2.dp,
                        composer = composer,
                    )
                } else {
                    Text(
                        composer = composer,
                        text = "Continue",
                        color = Color(4279182674L),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            })()
        }
    }
}
