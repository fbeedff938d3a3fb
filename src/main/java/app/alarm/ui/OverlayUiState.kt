/*
 * Data types the ring overlay and its view model share: the screen state, one-off events to
 * collect, and the action held until the keyguard goes away.
 */
package app.alarm.ui

/** What the ring overlay shows: the TickPasses left, the header and whether a dismissal runs. */
data class OverlayUiState(
    val tickPass: Int,
    val message: String,
    val isLoading: Boolean
)

/** One-off events of the ring overlay's view model. */
sealed interface AlarmUiEvent {
    object NavigateToHome : AlarmUiEvent
    /** Start Task went through: the overlay opens the game session of its alarm. */
    object NavigateToGame : AlarmUiEvent
}

/** A message the overlay shows once. */
data class UiMessage(val message: String) : AlarmUiEvent

/** The overlay action waiting for the keyguard to be dismissed. */
enum class PendingAction { NONE, START_TASK, TICK_PASS }
