/*
 * Reads the state's value and reshapes it by kind: kinds 0 and 1 copy a packed offset, 2 wraps a
 * stored function in StateWrapper, 3 calls a stored function, 4 keeps route entries whose
 * destination type is "composable", and any other kind returns the value as a Boolean.
 */
package app.alarm.events

import app.actions.ComposeState
import app.game.OffsetUtils
import app.nav.RouteEntry
import app.state.StateWrapper

class StateSelector(
    private val state: ComposeState<*>,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return OffsetUtils((state.value as OffsetUtils).packedValue)
            }

            1 -> {
                VisibilityState.Hidden
                return OffsetUtils((state.value as OffsetUtils).packedValue)
            }

            2 -> {
                return StateWrapper((state.value as Function1<Any, Unit>))
            }

            3 -> {
                return (state.value as Function0<Any?>).invoke()
            }

            4 -> {
                return (state.value as List<RouteEntry>).filter { it.destination.type == "composable" }
            }

            else -> {
                val value = state.value as Boolean
                return value
            }
        }
    }
}
