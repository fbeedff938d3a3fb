/*
 * Logs out in three steps: remote sign-out, then clearing secureStorage, then publishing
 * DashboardSignedOutRoute.
 */
package com.valbeno.app

import android.util.Log
import io.github.jan.supabase.gotrue.auth

/**
 * Signs out and forgets the stored user; the route becomes DashboardSignedOutRoute, which sends the
 * dashboard back to sign-in.
 */
internal suspend fun logout(viewModel: DashboardViewModel) {
    // Any Exception from signOut only logs a warning, so the local steps below still run offline.
    try {
        viewModel.supabaseClientManager.supabaseClient.auth.signOut()
    } catch (e: Exception) {
        Log.w("DashboardViewModel", "Sign-out skipped offline: ${e.message}")
    }
    viewModel.secureStorage.clear()
    viewModel._uiState.value = DashboardSignedOutRoute.INSTANCE
}
