/*
 * Gathers the leaderboard screen's data in one immutable value: three ranked lists, the signed-in
 * user's rank in each, and the selected tab. The entries and currentUserRank getters both read
 * selectedTab, so the screen gets one list and one rank without branching itself. Switching tabs
 * is a copy with a new selectedTab, and all three lists stay in place.
 */
package app.leaderboard

import com.valbeno.data.remote.models.LeaderboardEntryDto
import com.valbeno.data.remote.models.UserDto

/** The three top-100 lists, the user's own rank in each, and the selected tab (0 coins, 1 streaks, 2 escapes). */
data class LeaderboardUiState(
    val coinsList: List<LeaderboardEntryDto> = emptyList(),
    val streaksList: List<LeaderboardEntryDto> = emptyList(),
    val escapedList: List<LeaderboardEntryDto> = emptyList(),
    val currentUserId: String? = null,
    val currentUserDto: UserDto? = null,
    val currentUserCoinsRank: Int? = null,
    val currentUserStreaksRank: Int? = null,
    val currentUserEscapedRank: Int? = null,
    val isLoading: Boolean = false,
    val selectedTab: Int = 0,
) {
    /** The category LeaderboardRow shows: the selected tab. */
    val category: Int get() = selectedTab

    /**
     * Any tab other than 1 or 2, such as 3 or -1, shows the coins list.
     */
    val entries: List<LeaderboardEntryDto>
        get() = when (selectedTab) {
            1 -> streaksList
            2 -> escapedList
            else -> coinsList
        }

    val currentUserRank: Int?
        get() = when (selectedTab) {
            1 -> currentUserStreaksRank
            2 -> currentUserEscapedRank
            else -> currentUserCoinsRank
        }
}

/** No signed-in user: the leaderboard sends the user back to sign in. */
object AuthRedirectEvent
