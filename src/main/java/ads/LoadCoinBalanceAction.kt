/*
 * Fetches the user and today's ad-reward count from the server, keeps the larger of that and the
 * local count, saves it and shows the result. The work is wrapped in loading start and end calls
 * made on the Main thread.
 */
package ads

import android.util.Log
import com.valbeno.data.remote.models.UserDto
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadCoinBalance(
    userId: String?,
    viewModel: AdsViewModel,
    currentCoins: Int,
) {
    // A null or blank user returns before any loading state is set, so nothing needs clearing.
    if (userId == null) return
    try {
        if (userId.isBlank()) return

        withContext(Dispatchers.Main) {
            startBalanceLoading(viewModel)
        }

        val user: UserDto? = viewModel.api.getUser(userId)
        val zoneId = ZoneId.systemDefault().id
        val actualRewards = viewModel.api.getTodayAdRewardCount(userId, zoneId)
        val realBalance = maxOf(currentCoins, actualRewards)

        viewModel.secureStorage.saveDailyAdsCount(realBalance, userId)

        withContext(Dispatchers.Main) {
            showBalance(viewModel, user, realBalance)
        }
    } catch (error: Exception) {
        Log.e("AdsViewModel", "Failed to load coin balance", error)
        withContext(Dispatchers.Main) {
            clearBalanceLoading(viewModel)
        }
    }
}
