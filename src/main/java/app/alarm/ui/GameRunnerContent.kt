/*
 * Shows the game session for an alarm. Kind 0 shows GameSession directly and finishes the activity
 * when it closes. Any other kind wraps a kind-0 instance in the light AppTheme.
 */
package app.alarm.ui

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import com.valbeno.alarm.GameRunnerActivity

class GameRunnerContent(val alarmId: String, val activity: GameRunnerActivity, val kind: Int) {
    @Composable
    fun invoke() {
        when (kind) {
            0 -> {
                activity.GameSession(
                    alarmId = alarmId,
                    onClose = { activity.finish() })
            }
            else -> {
                // Wrap the game screen in the app theme (light mode)
                AppTheme(false) {
                    GameRunnerContent(alarmId, activity, 0).invoke()
                }
            }
        }
    }
}
