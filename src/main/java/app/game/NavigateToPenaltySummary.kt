/*
 * Screen event to open the penalty summary, with event id and escape count.
 */
package app.game

data class NavigateToPenaltySummary(val eventId: String, val escapeCount: Int) : GameRunnerEvent()
