package ads

import com.valbeno.data.remote.models.UserDto

// The ads screen's state changes, each run at once on the caller's thread (none of them suspends).

internal fun notifyNotSignedIn(viewModel: AdsViewModel) {
    ReportUnauthenticated(viewModel, null).invoke(null, null)
}

internal fun refreshCurrentUser(viewModel: AdsViewModel) {
    StartLoading(viewModel, null).invoke(null, null)
}

internal fun clearBalanceLoading(viewModel: AdsViewModel) {
    StopLoading(viewModel, null).invoke(null, null)
}

internal fun showBalance(viewModel: AdsViewModel, user: UserDto?, dailyAdsWatched: Int) {
    UpdateCoins(viewModel, user, dailyAdsWatched, null).invoke(null, null)
}

internal fun applyClaimedReward(viewModel: AdsViewModel, coinBalance: Int, dailyAdsWatched: Int) {
    UpdateProgress(viewModel, coinBalance, dailyAdsWatched, null).invoke(null, null)
}
