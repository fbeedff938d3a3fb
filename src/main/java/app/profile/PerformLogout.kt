/*
 * Logs the user out inside viewModelScope: local secure storage is cleared first, then the
 * Supabase session is signed out. Any exception is logged and not rethrown. The current user is
 * read afterwards either way, and that user (or null) goes with onComplete to LogoutCoroutine on
 * the main dispatcher.
 */
package app.profile

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ProfileViewModel.performLogout(onComplete: () -> Any?) {
        viewModelScope.launch {
            try {
                // Clear local data first
                secureStorage.clear()

                // Then perform Supabase logout
                supabaseClientManager.supabaseClient.auth.signOut()

            } catch (e: Exception) {
                Log.e("ProfileViewModel", "Error during logout", e)
            }

            // Verify logout
            val verifyUser = supabaseClientManager.supabaseClient.auth.currentUserOrNull()

            // Always update UI state on main thread
            withContext(Dispatchers.Main) {
                LogoutCoroutine(verifyUser, onComplete)
            }
        }
    }
