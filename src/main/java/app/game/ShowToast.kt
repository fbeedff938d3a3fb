/*
 * Declares the sealed event type sent to the screen, and a toast event.
 */
package app.game

sealed class GameRunnerEvent
data class ShowToast(val message: String) : GameRunnerEvent()
