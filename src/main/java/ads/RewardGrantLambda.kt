/*
 * Callback run when a rewarded ad finishes. Kind 0 grants the reward, and any other kind reports
 * that no ad was available. The grant updates a per-user daily counter in preferences, shows
 * success at once, restarts the cooldown and then claims the coins on the server in the
 * background.
 */
package ads

import androidx.lifecycle.viewModelScope
import io.github.jan.supabase.gotrue.auth
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RewardGrantLambda(
    private val kind: Int,
    private val viewModel: AdsViewModel,
) : () -> Unit {
    constructor(viewModel: AdsViewModel, kind: Int) : this(kind, viewModel)

    override fun invoke() {
        when (kind) {
            0 -> {
                val userId = viewModel.clientManager.supabaseClient.auth.currentUserOrNull()?.id
                
                val secureStorage = viewModel.secureStorage
                
                // Track daily ad count
                val today = LocalDate.now().toString()
                // Keys fall back from user id to guest id to a fixed suffix, so guests keep
                // separate counters.
                val durableSuffix = userId ?: secureStorage.getGuestId() ?: "anonymous"
                val dateKey = "custom_daily_ads_date_$durableSuffix"
                val countKey = "custom_daily_ads_count_$durableSuffix"
                
                val storedPrefs = secureStorage.prefs
                val storedDate = storedPrefs.getString(dateKey, null)
                // The date is stored as an ISO day string, and a different day resets the count,
                // so yesterday's 7 becomes 1 today.
                val storedCount = if (storedDate == today) {
                    storedPrefs.getInt(countKey, 0)
                } else 0
                val newCount = storedCount + 1
                storedPrefs.edit()
                    .putString(dateKey, today)
                    .putInt(countKey, newCount)
                    .apply()
                
                // At 10 or more the limit wording is shown; counts are not capped here.
                val successMsg = if (newCount >= AdsViewModel.MAX_DAILY_ADS) {
                    "🎉 You earned 10 coins! Daily limit reached ($newCount/10)."
                } else {
                    "🎉 You earned 10 coins! ($newCount/10 watched today)"
                }
                
                viewModel.mutableState.update {
                    it.copy(
                        isAdLoading = false,
                        dailyAdsWatched = newCount,
                        successMessage = successMsg,
                        errorMessage = null
                    )
                }
                
                // Cancelling first keeps only one countdown writing cooldownSeconds.
                viewModel.cooldownJob?.cancel()
                viewModel.cooldownJob = viewModel.viewModelScope.launch {
                    runCooldownCountdown(viewModel)
                }

                // The UI already shows the reward before the server claim runs. newCount is passed
                // as the local count that the server value is compared with.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    claimReward(userId, viewModel, newCount)
                }
            }
            else -> {
                viewModel.mutableState.update {
                    it.copy(
                        isAdLoading = false,
                        errorMessage = AdsViewModel.ErrorNoAd
                    )
                }
            }
        }
    }
}
