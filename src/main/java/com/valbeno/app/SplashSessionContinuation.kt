/*
 * Decides where the splash screen goes. It restores the session, finds a user id, pushes pending
 * offline changes and fetches the profile, then posts at most one destination state on Main.
 * Restore and sync failures are only logged, so an offline launch still reaches a decision.
 */
package com.valbeno.app

import app.alarm.repository.fetchUserProfileSuspend
import android.util.Log
import com.valbeno.domain.model.UserProfile
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.DataError
import app.data.DataSuccess

internal suspend fun SplashViewModel.resumeSplashSession() {
  try {
    supabaseClientManager.restoreSession()
  } catch (e: Exception) {
    Log.w("SplashViewModel", "Session refresh failed offline: ${e.message}")
  }
  val currentUser = supabaseClientManager.supabaseClient.auth.currentUserOrNull()
  // The live session's user id wins; the id saved in SecureStorage is the fallback when no session
  // was restored.
  val storedId = currentUser?.id ?: secureStorage.getUserId()
  if (storedId == null) {
    withContext(Dispatchers.Main) {
      mutableUiState.value = NoUserState.INSTANCE
    }
    return
  }
  try {
    offlineSyncManager.syncPendingOnIo(storedId)
  } catch (e: Exception) {
    Log.w("SplashViewModel", "Pending sync failed offline: ${e.message}")
  }
  val profileResult = userRepository.fetchUserProfileSuspend(storedId)
  // A result that is neither DataSuccess nor DataError posts no state and leaves mutableUiState
  // unchanged.
  if (profileResult is DataSuccess<*>) {
    secureStorage.clearSession()
    val realUser = profileResult.data as UserProfile?
    if (realUser != null) {
      secureStorage.saveName(realUser.name)
      secureStorage.saveNickname(realUser.nickname)
      secureStorage.saveTickPass(realUser.tickPass)
    }
    withContext(Dispatchers.Main) {
      mutableUiState.value = SignedInState.INSTANCE
    }
  } else if (profileResult is DataError<*>) {
    val completed = secureStorage.prefs.getBoolean("custom_onboarding_completed", false)
    // Offline, either the onboarding flag or a non-blank cached nickname counts as onboarded;
    // otherwise onboarding is shown.
    if (completed || secureStorage.prefs.getString("custom_cached_nickname", null)?.isNotBlank() == true) {
      Log.d("SplashViewModel", "Offline launch: user already onboarded locally, routing to Dashboard")
      withContext(Dispatchers.Main) {
        mutableUiState.value = SignedInState.INSTANCE
      }
    } else {
      withContext(Dispatchers.Main) {
        mutableUiState.value = NeedsOnboardingState.INSTANCE
      }
    }
  }
}
