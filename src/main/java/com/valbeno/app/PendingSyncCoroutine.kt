package com.valbeno.app

import android.util.Log
import io.github.jan.supabase.gotrue.auth

internal suspend fun pendingSync(viewModel: DashboardViewModel) {
        val userId = viewModel.supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id ?: viewModel.secureStorage.getUserId()
        // Falls back to the stored id when there is no auth session. With no id at all, the route
        // becomes DashboardSignedOutRoute.
        if (userId == null) {
            viewModel._uiState.value = DashboardSignedOutRoute.INSTANCE
            return
        }
        // The route is set before syncing, so DashboardSignedInRoute stays shown even if the sync fails
        // offline.
        viewModel._uiState.value = DashboardSignedInRoute.INSTANCE
        try {
            viewModel.offlineSyncManager.syncPendingOnIo(userId)
        } catch (e: Exception) {
            Log.w("DashboardViewModel", "Pending sync skipped offline: ${e.message}")
        }
    }
