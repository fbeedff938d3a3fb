/*
 * Draws the label part of an ad button inside a row, picking one of four states in a fixed order:
 * loading, daily limit reached, cooldown, then ready to watch.
 */
package ads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer

@Composable
fun RowScope.AdButtonContent(
    dailyLimitReached: Boolean,
    cooldownActive: Boolean,
    /**
     * Reading value here ties recomposition of this content to changes in the ad state.
     */
    adState: State<AdsUiState>
) {

            // Loading is checked first, so the spinner shows even when the limit or cooldown flags
            // are also true.
            if (adState.value.isAdLoading) {
                CircularProgressIndicator(
                    Modifier.size(22.dp),
                    Color.White, 2.5.dp
                )
                // Keeps a gap between the spinner and the text that sits next to it in the row.
                Spacer(Modifier.width(10.dp))

                Text(
                    "Loading Ad...",
                    color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold
                )
            } else if (dailyLimitReached) {
                // Both numbers come from maxDailyAds, so a limit of 5 shows "(5/5)" whatever
                // dailyAdsWatched holds.
                Text(
                    "Daily Limit Reached (${adState.value.maxDailyAds}/${adState.value.maxDailyAds})",
                    color = Color.White, fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

            } else if (cooldownActive) {
                // A cooldownSeconds of 30 shows "Please wait (30s)".
                Text(
                    "Please wait (${adState.value.cooldownSeconds}s)", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold
                )

            } else {
                // If 2 of 5 ads were watched, this shows "Watch Ad (2/5)".
                Text(
                    "Watch Ad (${adState.value.dailyAdsWatched}/${adState.value.maxDailyAds})",
                    color = Color.White, fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
}
