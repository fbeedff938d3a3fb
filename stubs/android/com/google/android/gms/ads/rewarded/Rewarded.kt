// STAND-IN for the Google Mobile Ads SDK's rewarded ads (not served on Maven Central): only the
// members the app calls. Loading always gives an ad at once; showing it shows nothing and grants
// its reward to the listener, so the app's own reward code runs.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

/** What a watched ad grants. */
class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class RewardedAd private constructor(val adUnitId: String) {
    /** "Shows" the ad, which is watched to its end: the listener gets the reward. */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        // Always grants 1 of type Reward, while a real ad's reward comes from its ad unit's
        // settings.
        listener.onUserEarnedReward(RewardItem(1, "Reward"))
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            callback.onAdLoaded(RewardedAd(adUnitId))
        }
    }
}
