/*
 * A suspend callback that hands a rage-quit penalty check off to a MainActivity's own coroutine
 * scope.
 */
package com.valbeno.app

import android.content.Context
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class PenaltyCheckLauncher(
    private val context: Context,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens unless context is a MainActivity. The work runs in its lifecycleScope on
        // IO, not in scope.
        val activity = context as? MainActivity
        activity?.let {
            // launch returns at once without waiting for the check. The check is cancelled if the
            // activity's lifecycle reaches destroyed.
            it.lifecycleScope.launch(Dispatchers.IO, block = PenaltyCheckCoroutine(it, null))
        }
    }
}
