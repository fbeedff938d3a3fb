/*
 * Provides the text labels for four buttons, picked by the index given at construction: Go to
 * Settings, Cancel, OK and Continue to Dashboard. The companion fields hold one shared instance
 * per label. Only the text is drawn here, so the button's shape and click handling come from the
 * caller.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.compose.theme.Text

class SettingsCancelOkButtons(
    private val index: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
        // Index 3 and any index outside 0–2 reach the else branch and show "Continue to
        // Dashboard".
        when (index) {
            0 -> Text(
                composer = composer,
                text = "Go to Settings",
                color = accentColor,
                fontWeight = FontWeight.Bold,
            )
            // Cancel uses the default font size and weight, so it reads as weaker than the bold Go
            // to Settings.
            1 -> Text(
                composer = composer,
                text = "Cancel",
                color = cancelColor,
            )
            // OK uses the same colour value as the Continue text and spinner in
            // SaveContinueButtonContent.
            2 -> Text(
                composer = composer,
                text = "OK",
                color = Color(4279182674L),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            else -> Text(
                composer = composer,
                text = "Continue to Dashboard",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
    companion object {
        @JvmField val goToSettings = SettingsCancelOkButtons(0)
        @JvmField val cancel = SettingsCancelOkButtons(1)
        @JvmField val ok = SettingsCancelOkButtons(2)
        @JvmField val continueToDashboard = SettingsCancelOkButtons(3)
    }
}
