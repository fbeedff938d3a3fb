/*
 * Sets the given Compose clock state to the current time once a second until the calling coroutine
 * is cancelled.
 */
package app.alarm.ui

import androidx.compose.runtime.MutableState
import java.util.Calendar
import kotlinx.coroutines.delay

class ClockTickCoroutine(val clockState: MutableState<Calendar>) {
    suspend fun invoke() {
        while (true) {
            clockState.value = Calendar.getInstance()
            delay(1000)
        }
    }
}
