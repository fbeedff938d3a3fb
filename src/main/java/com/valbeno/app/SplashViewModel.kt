/*
 * Holds the four services that resumeSplashSession reads and the splash state it writes. Screens
 * observe the read-only uiState, while only code with access to mutableUiState changes it.
 */
package com.valbeno.app

import androidx.lifecycle.ViewModel
import app.alarm.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import storage.SecureStorage
import app.supabase.SupabaseClientManager
import app.sync.OfflineSyncManager

public class SplashViewModel(
  supabaseClientManager: SupabaseClientManager,
  userRepository: UserRepository,
  secureStorage: SecureStorage,
  offlineSyncManager: OfflineSyncManager,
) : ViewModel() {
  /**
   * resumeSplashSession is an extension function, so it can reach these services only because they
   * are public.
   */
  public val supabaseClientManager: SupabaseClientManager = supabaseClientManager

  public val userRepository: UserRepository = userRepository

  public val secureStorage: SecureStorage = secureStorage

  public val offlineSyncManager: OfflineSyncManager = offlineSyncManager

  /**
   * Starts at SplashStartState until resumeSplashSession writes a destination on Main.
   */
  public val mutableUiState: MutableStateFlow<SplashUiState> = MutableStateFlow(SplashStartState.INSTANCE)

  public val uiState: StateFlow<SplashUiState> = mutableUiState.asStateFlow()
}
