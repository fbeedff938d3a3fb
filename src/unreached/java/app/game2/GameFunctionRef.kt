/*
 * Dispatches a game's finishing call by kind, and the score is always the first argument. Kind 0
 * raises totalPassed in the view model's state flow and launches a penalty sync. Kind 1 launches a
 * Stroop streak update, and any other kind launches a Tower streak update. Every branch reads
 * alarmId and sessionId from the current state and launches its work in viewModelScope on the IO
 * dispatcher.
 */
package app.game2

import app.game.GameRunnerViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope

internal class GameFunctionRef(private val receiver: GameRunnerViewModel, private val kind: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val score = p1 as Int
        when (kind) {
            0 -> {
                val penalty = p2 as Int
                val overshootList = p3 as List<Double>
                val clickTimesList = p4 as List<Long>
                val flow = receiver.stateFlow as kotlinx.coroutines.flow.MutableStateFlow<app.game.GameRunnerUiState>
                val oldState = flow.value
                // newTotalPassed is computed once from the first snapshot. The loop below
                // therefore writes that fixed value rather than adding one to whatever is current;
                // for example, totalPassed 2 becomes 3.
                val newTotalPassed = oldState.totalPassed + 1
                
                var success = false
                // compareAndSet retries until no other write lands between the read and the set,
                // and the copy keeps every other field of the current state.
                while (!success) {
                    val current = flow.value
                    success = flow.compareAndSet(current, current.copy(totalPassed = newTotalPassed))
                }
                
                receiver.viewModelScope.launch(
                    Dispatchers.IO,
                    block = app.game.AscendingPenaltySyncCoroutine(
                        receiver, oldState.alarmId, oldState.sessionId, score,
                        penalty, overshootList, clickTimesList, newTotalPassed
                    )
                )
            }
            1 -> {
                val owner = receiver.stateFlow as kotlinx.coroutines.flow.MutableStateFlow<app.game.GameRunnerUiState>
                val state = owner.value
                val alarmId = state.alarmId
                receiver.viewModelScope.launch(
                    Dispatchers.IO,
                    block = app.game.StroopStreakCoroutine(p2 as Boolean, p3 as Boolean, receiver, alarmId, state.sessionId, score, p4 as Function1<String, Unit>)
                )
            }
            else -> {
                val owner = receiver.stateFlow as kotlinx.coroutines.flow.MutableStateFlow<app.game.GameRunnerUiState>
                val state = owner.value
                val alarmId = state.alarmId
                receiver.viewModelScope.launch(
                    Dispatchers.IO,
                    block = app.game.TowerStreakUpdate(p2 as Boolean, p3 as Boolean, receiver, alarmId, state.sessionId, score, p4 as Function1<String, Unit>)
                )
            }
        }
    }
}
