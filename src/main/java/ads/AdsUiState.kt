/*
 * Holds the immutable state of the rewarded-ad screen. It also offers a static masked copy for
 * Java callers, which changes only the chosen fields while maxDailyAds always carries over from
 * the source state.
 */
package ads

data class AdsUiState(
    val coinBalance: Int,
    val isLoadingBalance: Boolean,
    val isAdLoading: Boolean,
    val cooldownSeconds: Int,
    val dailyAdsWatched: Int,
    val maxDailyAds: Int,
    val successMessage: String?,
    val errorMessage: String?
) {
    companion object {
        /**
         * The Java state changes' copy: a set bit i of [mask] keeps field i of [state], a clear bit
         * takes the given value; the daily maximum (field 5) is always kept.
         */
        @JvmStatic
        fun copy(
            state: AdsUiState, coinBalance: Int, isLoadingBalance: Boolean, isAdLoading: Boolean,
            cooldownSeconds: Int, dailyAdsWatched: Int, successMessage: String?, errorMessage: String?,
            mask: Int,
        ): AdsUiState {
            // Bit test per field. With mask 0b11111110 (254) only bit 0 is clear, so coinBalance
            // takes the new value and every other field is kept. Mask 0 replaces all seven fields.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return state.copy(
                coinBalance = if (keep(0)) state.coinBalance else coinBalance,
                isLoadingBalance = if (keep(1)) state.isLoadingBalance else isLoadingBalance,
                isAdLoading = if (keep(2)) state.isAdLoading else isAdLoading,
                cooldownSeconds = if (keep(3)) state.cooldownSeconds else cooldownSeconds,
                dailyAdsWatched = if (keep(4)) state.dailyAdsWatched else dailyAdsWatched,
                successMessage = if (keep(6)) state.successMessage else successMessage,
                errorMessage = if (keep(7)) state.errorMessage else errorMessage,
            )
        }
    }
}
