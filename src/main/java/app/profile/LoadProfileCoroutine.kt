package app.profile

import android.util.Log
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileViewModel.loadProfileCoroutine() {
        // Immediate secure storage load (offline friendly)
        val name = secureStorage.prefs.getString("custom_cached_display_name", null) ?: ""
        val nick = secureStorage.prefs.getString("custom_cached_nickname", null) ?: ""

        // Load immediately from secure storage
        val coins = secureStorage.getCoins()
        val streak = secureStorage.prefs.getInt("custom_cached_streak", 0)
        val esc    = secureStorage.getEscapeCount()
        val pass   = secureStorage.tickPassCount()
        // Cached values reach the UI before any network call, so the screen fills even offline.
        withContext(Dispatchers.Main) {

        MergeProfile(name, nick, coins, streak, esc, pass)
    }

        try {
        // Ensure we have a valid session/user before hitting protected endpoints
        val current = supabaseClientManager.supabaseClient.auth.currentUserOrNull()
        // Falls back to the stored id when the auth client has no current user.
        val userId = current?.id ?: secureStorage.getUserId()

        if (userId == null) {
        withContext(Dispatchers.Main) {
        // Not logged in
        MarkUnauthenticated()
    }
        // Without a user id nothing protected is fetched, and the cached values stay shown.
        return
    }
        withContext(Dispatchers.Main) { MarkAuthenticated() }

        // Pending local updates; a failure here is only logged
        try { offlineSyncManager.syncPendingOnIo(userId) } catch (e: Exception) {
        Log.w("ProfileViewModel", "Pending sync skipped offline: ${e.message}")
    }

        val user = supabaseApi.getUser(userId)

        withContext(Dispatchers.Main) { ApplyUserDto(user) }
    } catch (e: Exception) {
        // Any exception from the session check, getUser or ApplyUserDto lands here.
        Log.e("PROFILE", "Load failed (offline): ${e.message}")
        withContext(Dispatchers.Main) { ClearUserState() }
    }
    }
