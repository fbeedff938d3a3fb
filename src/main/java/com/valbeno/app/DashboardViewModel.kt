/*
 * Holds the dashboard route and an error message as state flows, and derives a live alarm list
 * from the route. When the route is DashboardSignedInRoute, alarms takes the user id from the auth
 * session, or else from secure storage, and streams that user's alarms from the repository. Any
 * other route yields an empty list. The dependencies and mutable flows are public, so the
 * package's top-level suspend functions can drive them.
 */
package com.valbeno.app

import app.alarm.ui.AlarmScheduler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valbeno.domain.model.Alarm
import io.github.jan.supabase.gotrue.auth
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import app.alarm.repository.AlarmRepository
import storage.SecureStorage
import app.supabase.SupabaseClientManager
import app.sync.OfflineSyncManager

class DashboardViewModel(
    val supabaseClientManager: SupabaseClientManager,
    val alarmRepository: AlarmRepository,
    val alarmScheduler: AlarmScheduler,
    val secureStorage: SecureStorage,
    val offlineSyncManager: OfflineSyncManager
) : ViewModel() {

    // Initial state: Home
    val _uiState = MutableStateFlow<AppRoute>(DashboardLoadingRoute.INSTANCE)
    /**
     * Read-only view of the route. Only the package functions change it, by writing _uiState
     * directly.
     */
    val uiState: StateFlow<AppRoute> = _uiState.asStateFlow()

    /**
     * Null means there is nothing to show. toggleAlarm sets it when enabling would put alarms too
     * close together.
     */
    val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // Dynamically stream alarms for the current authenticated user
    @OptIn(ExperimentalCoroutinesApi::class)
    val alarms: StateFlow<List<Alarm>> = _uiState.transformLatest { authState ->
        emitAll(
            if (authState is DashboardSignedInRoute) {
                // This runs on every _uiState emission of DashboardSignedInRoute. transformLatest cancels the
                // previous alarm stream whenever the route changes.
                val userId = supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id ?: secureStorage.getUserId()
                // Even on the signed-in route, having no id from either source gives an empty list
                // rather than a stream.
                if (userId != null) {
                    alarmRepository.getAlarmsForUser(userId)
                } else flowOf(emptyList())
            } else flowOf(emptyList())
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

}
