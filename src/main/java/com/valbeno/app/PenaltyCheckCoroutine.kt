/*
 * A suspend body that runs a rage-quit penalty check for one MainActivity.
 */
package com.valbeno.app

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The IO body that PenaltyCheckLauncher starts on MainActivity: the pending rage-quit penalty check. */
class PenaltyCheckCoroutine(
    private val activity: MainActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call makes a fresh RageQuitPenaltyCheck and suspends until its check returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = RageQuitPenaltyCheck(activity).check()
}
