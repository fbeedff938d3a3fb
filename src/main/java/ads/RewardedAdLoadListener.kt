/*
 * Receives AdMob load results for a RewardedAdManager. It stores a loaded ad in the manager's
 * rewardedAd field, or clears that field on failure so no earlier ad remains.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoadListener(
    private val manager: RewardedAdManager,
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.rewardedAd = null
        Log.w("AdMob", "Rewarded ad failed to load: ${error.message}")
    }

    override fun onAdLoaded(ad: RewardedAd) {
        manager.rewardedAd = ad
        Log.d("AdMob", "Rewarded ad loaded successfully")
    }
}
