package ads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import compose.ComposeLayout
import kotlin.jvm.internal.Lambda

/**
 * Button row content that shows exactly one label, checked in this order: loading, daily limit,
 * cooldown, then the watch prompt.
 */
class AdButtonContent(
    dailyLimitReached: Boolean,
    cooldownActive: Boolean,
    adState: MutableState<AdsUiState>
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    val dailyLimitReached = dailyLimitReached
    val cooldownActive = cooldownActive
    /**
     * Reading value inside invoke ties recomposition of this content to changes in the ad state.
     */
    val adState: State<AdsUiState> = adState
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int): Unit {
        // Emit the content unless the inputs are unchanged and the composer allows skipping
        if (((changed and 81) xor 16) != 0 || !composer.skipping) {

            // Loading takes priority over the limit and cooldown flags, and the limit takes
            // priority over cooldown.
            if (adState.value.isAdLoading) {
                // Each branch opens its own group with a distinct key, so switching branches
                // replaces the previous content; every start must be matched by an end.
                composer.startReplaceableGroup(-1858761911)

                CircularProgressIndicator(
                    Modifier.size(22.dp),
                    Color.White, 2.5f, 0L, 0, composer, 438, 24
                )
                ComposeLayout.ComposeDividerRow(composer, Modifier.width(10.dp))

                Text(
                    "Loading Ad...",
                    null, Color.White, 16.sp, null, FontWeight.Bold, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026
                )
                composer.endReplaceableGroup()
            } else if (dailyLimitReached) {
                composer.startReplaceableGroup(-1858761260)

                // Shows the maximum on both sides, e.g. a maximum of 5 gives "Daily Limit Reached
                // (5/5)".
                Text(
                    "Daily Limit Reached (${adState.value.maxDailyAds}/${adState.value.maxDailyAds})",
                    null, Color.White, 16.sp,
                    null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                )
                composer.endReplaceableGroup()

            } else if (cooldownActive) {
                composer.startReplaceableGroup(-1858760873)
                Text(
                    "Please wait (${adState.value.cooldownSeconds}s)", null, Color.White, 16.sp, null, FontWeight.Bold,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                )
                composer.endReplaceableGroup()

            } else {
                composer.startReplaceableGroup(-1858760528)
                Text(
                    "Watch Ad (${adState.value.dailyAdsWatched}/${adState.value.maxDailyAds})",
                    null, Color.White, 16.sp, null,
                    FontWeight.Bold,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                )
                composer.endReplaceableGroup()
            }
        } else {
            // When skipping, the content emitted last time is kept as it is.
            composer.skipToGroupEnd()
        }
    }
}
