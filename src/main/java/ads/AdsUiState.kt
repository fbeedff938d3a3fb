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
)
