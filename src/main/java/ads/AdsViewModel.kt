/*
 * Owns the ads screen's state flow and the services that the top-level ad functions reach through
 * it. Construction seeds the state from secure storage, then looks up the signed-in user, reloads
 * that user's daily count and starts a background balance load. The reward and cooldown functions
 * later write to mutableState and cooldownJob directly.
 */
package ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.jan.supabase.gotrue.auth
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import storage.SecureStorage
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager

class AdsViewModel @Inject constructor(
    val api: SupabaseApi,
    val clientManager: SupabaseClientManager,
    val rewardedAdManager: RewardedAdManager,
    val secureStorage: SecureStorage,
) : ViewModel() {
    /**
     * Seeded with the count stored under no user; init replaces it at once with the signed-in
     * user's count.
     */
    @JvmField val mutableState = MutableStateFlow(
        AdsUiState(
            coinBalance = secureStorage.getCoins(),
            isLoadingBalance = false,
            isAdLoading = false,
            cooldownSeconds = 0,
            dailyAdsWatched = secureStorage.getDailyAdsCount(null),
            maxDailyAds = MAX_DAILY_ADS,
            successMessage = null,
            errorMessage = null
        )
    )
    val uiState = mutableState.asStateFlow()

    var cooldownJob: Job? = null

    init {
        val userId = clientManager.supabaseClient.auth.currentUserOrNull()?.id
        val dailyCount = secureStorage.getDailyAdsCount(userId)
        mutableState.update { it.copy(dailyAdsWatched = dailyCount) }
        // Network and storage work runs on IO, and loadCoinBalance switches to Main for each UI
        // change.
        viewModelScope.launch(Dispatchers.IO) {
            loadCoinBalance(userId, this@AdsViewModel, dailyCount)
        }
    }

    companion object {
        internal const val MAX_DAILY_ADS = 10
        const val ErrorNoAd = "Ad not available right now. Please try again later."
    }
}
