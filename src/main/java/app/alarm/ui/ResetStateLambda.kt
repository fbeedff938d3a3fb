/*
 * Each kind sets a fixed value: false, a Boolean toggle, null, zero, true, or a screen title
 * string.
 */
package app.alarm.ui

import androidx.compose.runtime.MutableState

// Shared state-updating callbacks; [kind] selects which one runs.
class ResetStateLambda(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0, 1, 14 -> state.value = false
            // The current value must be a Boolean; true becomes false and false becomes true.
            2 -> state.value = !(state.value as Boolean)
            3, 5, 6, 7, 8 -> state.value = null
            4 -> state.value = 0
            9 -> state.value = true
            10 -> state.value = "Ads to Earn Coins"
            11 -> state.value = "Coin Converter"
            12 -> state.value = "How to Play"
            13 -> state.value = "Help & Support"
            else -> return state.value as List<*>
        }
        // Known kinds return Unit; any other kind returns the current value cast to a list.
        return Unit
    }
}
