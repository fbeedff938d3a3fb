/*
 * Waits one second, then starts LoadDataCoroutine for the view model on the IO dispatcher.
 */
package com.valbeno.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedLaunchCoroutine(private val viewModel: MainViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val initialDelayMillis = 1000L

        delay(initialDelayMillis)

        // The job belongs to viewModelScope, not to the scope argument.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            LoadDataCoroutine(viewModel).invoke(this)
        }
    }
}
