/*
 * Records a granted ad reward on the server. It then stores the returned coin value and today's
 * reward count locally before updating the UI on Main.
 */
package ads

import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun claimReward(
    userId: String?,
    viewModel: AdsViewModel,
    currentCoins: Int,
) {
    if (userId == null || userId.isBlank()) {
        withContext(Dispatchers.Main) {
            notifyNotSignedIn(viewModel)
        }
        return
    }

    val result = viewModel.api.processCoinTransaction(
        amount = 10,
        userId = userId,
        type = "ad_reward"
    )
    // A failed transaction ends here without any state change.
    if (!result.first) return

    val actualEarned = result.second
    viewModel.secureStorage.setCoins(actualEarned)

    val zoneId = ZoneId.systemDefault().id
    val actualRewards = viewModel.api.getTodayAdRewardCount(userId, zoneId)
    // Never lowers the count: a local 4 and a server 3 save 4.
    val realBalance = maxOf(currentCoins, actualRewards)
    viewModel.secureStorage.saveDailyAdsCount(realBalance, userId)

    withContext(Dispatchers.Main) {
        applyClaimedReward(viewModel, actualEarned, realBalance)
    }
}
