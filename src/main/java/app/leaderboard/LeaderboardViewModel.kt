/*
 * Loads three top-100 leaderboards (coins, best streak, escapes) together with the signed-in
 * user's record and ranks, and exposes them as one state flow. Each fetch runs on the IO
 * dispatcher in viewModelScope. It resolves a user id, emits a redirect when there is none, and
 * skips the network while cached data is under 30 seconds old. It then merges the results into
 * state, keeping the previous value for any list or rank that comes back empty or null. The
 * constructor starts the first fetch, and tab changes or loadLeaderboard repeat it under the same
 * cooldown.
 */
package app.leaderboard

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import storage.SecureStorage
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LeaderboardViewModel(
    private val supabaseApi: SupabaseApi,
    private val supabaseClientManager: SupabaseClientManager,
    private val secureStorage: SecureStorage
) : ViewModel() {

    /**
     * Every write goes through update, so overlapping fetch coroutines each apply their copy to
     * the latest state rather than overwriting one another.
     */
    private val _uiState = MutableStateFlow(LeaderboardUiState())
    val uiState: StateFlow<LeaderboardUiState> = _uiState.asStateFlow()

    // Replays the last redirect, so a screen that starts collecting after the constructor's fetch
    // still gets it.
    private val _events = MutableSharedFlow<AuthRedirectEvent>(replay = 1)
    val events: SharedFlow<AuthRedirectEvent> = _events.asSharedFlow()

    /**
     * Set only after a fetch gets through the lists and ranks. A fetch that ends in the catch
     * block leaves it unchanged, so the next call is not held back by the cooldown.
     */
    private var lastFetchMillis: Long = 0
    /**
     * Example: data loaded at t=0 and setTab at t=12000 gives (30000 - 12000) / 1000 = 18 seconds
     * remaining, so that call returns without fetching.
     */
    private val cooldownMillis = 30_000L

    init {
        fetchLeaderboardData()
    }

    /**
     * Passing true skips only the cooldown; the user id check still runs first.
     */
    private fun fetchLeaderboardData(forceRefresh: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            // 1. Verify authentication
            val userId = supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id
                ?: secureStorage.getUserId()

            // The redirect event is replayed to a collector that subscribes later.
            if (userId.isNullOrBlank()) {
                Log.w("LeaderboardSecurity", "Unauthenticated access attempt: no user ID found, redirecting to auth")
                _events.emit(AuthRedirectEvent)
                return@launch
            }

            // 2. Client-side rate limit check
            val now = System.currentTimeMillis()
            // The cooldown applies only when some list already holds entries, so an empty cache,
            // such as on the first load, goes straight to the network.
            val hasData = _uiState.value.coinsList.isNotEmpty() ||
                    _uiState.value.streaksList.isNotEmpty() ||
                    _uiState.value.escapedList.isNotEmpty()

            if (!forceRefresh && hasData && now - lastFetchMillis < cooldownMillis) {
                // Integer division truncates, so 18500 ms remaining is logged as 18s.
                val remainingSeconds = (cooldownMillis - (now - lastFetchMillis)) / 1000
                Log.d("LeaderboardSecurity", "Rate limit active: using cached data. Cooldown remaining: ${remainingSeconds}s")
                return@launch
            }

            // Both the success update and the catch block set isLoading back to false.
            _uiState.update { it.copy(isLoading = true) }
            try {
                // Each fetch falls back on its own so one failing request does not discard the others
                val currentUser = try { supabaseApi.getUser(userId) } catch (e: Exception) { null }
                
                val topCoins = try { supabaseApi.getHighestCoinsLeaderboard(100) } catch (e: Exception) { emptyList() }
                val topStreaks = try { supabaseApi.getStreaksLeaderboard(100) } catch (e: Exception) { emptyList() }
                val escapedLeaderboard = try { supabaseApi.getEscapedLeaderboard(100) } catch (e: Exception) { emptyList() }
                
                // Rank is the 1-based position in the top 100. Otherwise it falls back to a count
                // query on the user's coins. That query is not caught here, so a failure goes to
                // the outer catch.
                // The count is of the users above, so the rank is one more.
                val coinRank = topCoins.indexOfFirst { it.uid == userId }.let { index ->
                    if (index != -1) index + 1
                    else currentUser?.let { supabaseApi.countUsersWithMoreCoins(it.coins) }
                        ?.plus(1)
                }
                
                val streakRank = topStreaks.indexOfFirst { it.uid == userId }.let { index ->
                    if (index != -1) index + 1
                    else currentUser?.let { supabaseApi.countUsersWithMoreBestStreak(it.bestStreak) }
                        ?.plus(1)
                }
                
                val escapedRank = escapedLeaderboard.indexOfFirst { it.uid == userId }.let { index ->
                    if (index != -1) index + 1
                    else currentUser?.let { supabaseApi.countUsersWithMoreEscapes(it.escapeCount) }
                        ?.plus(1)
                }

                lastFetchMillis = System.currentTimeMillis()
                // An empty list keeps the old one, so a failed request does not blank a tab,
                // though a leaderboard that is really empty also keeps its stale entries.
                _uiState.update { it.copy(
                    coinsList = topCoins.takeIf { list -> list.isNotEmpty() } ?: it.coinsList,
                    streaksList = topStreaks.takeIf { list -> list.isNotEmpty() } ?: it.streaksList,
                    escapedList = escapedLeaderboard.takeIf { list -> list.isNotEmpty() } ?: it.escapedList,
                    currentUserId = userId,
                    currentUserDto = currentUser ?: it.currentUserDto,
                    currentUserCoinsRank = coinRank ?: it.currentUserCoinsRank,
                    currentUserStreaksRank = streakRank ?: it.currentUserStreaksRank,
                    currentUserEscapedRank = escapedRank ?: it.currentUserEscapedRank,
                    isLoading = false
                ) }
            } catch (e: Exception) {
                // The list and user requests catch their own errors, so this is reached by a
                // failing count query. The state keeps its earlier data, and only the loading flag
                // is reset.
                Log.w("LeaderboardViewModel", "Error fetching leaderboard data offline: ${e.message}")
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * The tab is stored before the fetch, and the fetch obeys the cooldown, so quick tab switches
     * reuse the cached lists.
     */
    fun setTab(tab: Int) {
        _uiState.update { it.copy(selectedTab = tab) }
        fetchLeaderboardData()
    }

    /**
     * Uses the default forceRefresh of false, so this refresh is also subject to the 30-second
     * cooldown.
     */
    fun loadLeaderboard() = fetchLeaderboardData()
}
