/*
 * Requests rewarded ads from AdMob using the application context. loadAd returns at once, and the
 * ad arrives later through RewardedAdLoadListener.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class RewardedAdManager @Inject constructor(
    @param:ApplicationContext private val context: Context
) {
    /**
     * Null until a load succeeds, and reset to null when a load fails.
     */
    var rewardedAd: RewardedAd? = null
    private val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            context,
            adUnitId,
            adRequest,
            RewardedAdLoadListener(this)
        )
    }
}
