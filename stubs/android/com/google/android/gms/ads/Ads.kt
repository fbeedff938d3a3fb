// STAND-IN for the Google Mobile Ads SDK (com.google.android.gms.ads, not served on Maven Central):
// only the members the app calls. No ads are fetched or shown; see rewarded/Rewarded.kt.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem

/** An ad request; the stand-in carries nothing in it. */
class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

/** Why an ad failed to load. */
class LoadAdError(val code: Int, val message: String) {
    override fun toString(): String = "LoadAdError(code=$code, message=$message)"
}

/** Called when the user has watched a rewarded ad to its end. */
fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

object MobileAds {
    /** Initializes at once: the listener hears that the (absent) ad adapters are ready. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Ignores the context and calls back before returning, unlike the real SDK, which
        // initializes in the background and calls back later.
        listener.onInitializationComplete(InitializationStatus(emptyMap()))
    }
}
