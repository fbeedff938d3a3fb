/*
 * Adapts a plain callback into the ads SDK's reward listener, so that earning a reward runs the
 * given action.
 */
package adapters

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** Hands an ad's reward callback on to [action]; [kind] 1 is the rewarded ad's "reward earned". */
class CallbackAdapter(private val action: () -> Unit, private val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        // The reward's type and amount are not read; the action runs for any reward.
        action()
    }
}
