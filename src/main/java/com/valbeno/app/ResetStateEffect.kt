package com.valbeno.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class ResetStateEffect(
    private val vm: DashboardViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // DashboardLoadingRoute is set before the sync, which runs in viewModelScope, not scope.
        vm._uiState.value = DashboardLoadingRoute.INSTANCE
        vm.viewModelScope.launch { pendingSync(vm) }
    }
}
