/*
 * Picks the overlay's Compose content by an integer kind, where higher kinds wrap lower ones: kind
 * 0 shows the ring screen, and kind 1 puts it on a full-size light-blue surface. Any other kind
 * hands that surface to SimpleErrorDialog with active set to false.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.valbeno.alarm.AlarmOverlayActivity
import components.SimpleErrorDialog

class OverlayComposableLambda(private val kind: Int, private val activity: AlarmOverlayActivity) {
    @Composable
    fun invoke() {
        when (kind) {
            0 -> activity.RingScreen()
            1 -> Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFFE8F1FC)
            ) {
                OverlayComposableLambda(0, activity).invoke()
            }
            else -> SimpleErrorDialog(active = false) {
                // Any kind other than 0 or 1, negatives included, lands here and nests all three
                // layers.
                OverlayComposableLambda(1, activity).invoke()
            }
        }
    }
}
