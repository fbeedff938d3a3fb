/*
 * Turns a three-argument call into a launch of CopycatCorrectCountCoroutine on the IO dispatcher.
 * The correct count, a flag and a string callback are cast from the arguments and passed along
 * with the view model's current alarmId and sessionId.
 */
package app.game2

import app.game.GameRunnerViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope

internal class GameRefAdapter(private val receiver: Any) : Function3<Any?, Any?, Any?, Any> {
    private val kind: Int = 0

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when(kind) {
            0 -> {
                val count = p1 as Int
                val flag = p2 as Boolean
                val callback = p3 as Function1<String, Unit>
                // The receiver is typed Any and cast here, so a receiver that is not a
                // GameRunnerViewModel throws ClassCastException.
                val vm = receiver as GameRunnerViewModel
                val flow = vm.stateFlow as kotlinx.coroutines.flow.MutableStateFlow<app.game.GameRunnerUiState>
                val value = flow.value
                val alarmId = value.alarmId
                vm.viewModelScope.launch(
                    Dispatchers.IO,
                    block = app.game.CopycatCorrectCountCoroutine(vm, alarmId, value.sessionId, count, flag, callback)
                )
                return Unit
            }
            else -> return Unit
        }
    }
}
