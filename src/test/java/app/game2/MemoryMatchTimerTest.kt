/*
 * Runs the memory match countdown from 60 to 0 under virtual time and checks that it reports
 * FAILED exactly once.
 */
package app.game2

import androidx.compose.runtime.mutableStateOf
import app.game.GameResult
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MemoryMatchTimerTest {
    @Test
    fun memoryMatchFailsWhenTheTimerRunsOut() = runTest {
        val results = mutableListOf<GameResult>()
        val seconds = mutableStateOf(60)
        // Returns only after the countdown ends, so the checks below see the final state.
        countdownCoroutine(seconds, { results += it }, mutableStateOf(false))
        assertEquals(0, seconds.value)
        assertEquals(listOf(GameResult.FAILED), results)
    }

}
