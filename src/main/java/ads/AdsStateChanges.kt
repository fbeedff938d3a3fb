/*
 * Thin entry points that move the ads view model between states: not signed in, balance loading,
 * balance shown and reward claimed. Each one builds a state-change object bound to the view model
 * and invokes it with null arguments. saveDailyAdsCount stores today's watched-ad count under keys
 * suffixed per user.
 */
package ads

import com.valbeno.data.remote.models.UserDto
import java.time.LocalDate
import storage.SecureStorage

// The ads screen's state changes, each run at once on the caller's thread (none of them suspends).

internal fun notifyNotSignedIn(viewModel: AdsViewModel) {
    ReportUnauthenticated(viewModel, null).invoke(null, null)
}

internal fun startBalanceLoading(viewModel: AdsViewModel) {
    StartLoading(viewModel, null).invoke(null, null)
}

internal fun clearBalanceLoading(viewModel: AdsViewModel) {
    StopLoading(viewModel, null).invoke(null, null)
}

internal fun showBalance(viewModel: AdsViewModel, user: UserDto?, dailyAdsWatched: Int) {
    // user may be null; it is passed on as is together with today's count.
    UpdateCoins(viewModel, user, dailyAdsWatched, null).invoke(null, null)
}

internal fun applyClaimedReward(viewModel: AdsViewModel, coinBalance: Int, dailyAdsWatched: Int) {
    UpdateProgress(viewModel, coinBalance, dailyAdsWatched, null).invoke(null, null)
}

/** Stores today's count of watched ads for [userId] (or the guest), as RewardGrantLambda counts them. */
internal fun SecureStorage.saveDailyAdsCount(count: Int, userId: String?) {
    // The suffix falls back from the user ID to the guest ID and then to "anonymous". For example,
    // user "u1" writes custom_daily_ads_count_u1.
    val suffix = userId ?: getGuestId() ?: "anonymous"
    // Date and count go into one edit, so both are written together; apply stores them without
    // blocking the caller.
    prefs.edit()
        .putString("custom_daily_ads_date_$suffix", LocalDate.now().toString())
        .putInt("custom_daily_ads_count_$suffix", count)
        .apply()
}
