/*
 * Drives the Ascending Order composable on a 400 by 1400 dp screen. It counts the pass, time-up
 * and wrong-tap callbacks, and records the bubble order reported with each penalty bubble. Bubbles
 * are found by their on-screen numbers and tapped through the semantics tree.
 */
package app.game2

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valbeno.app.ValbeNoApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.hostedIn

/** Ascending Order: the game as GameScreen shows it (AscendingOrderGame with its pass, fail and sync callbacks). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class, qualifiers = "w400dp-h1400dp")
class AscendingOrderTest {
    /**
     * Not a rule by itself: it runs through the rule that hostedIn builds from it.
     */
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules = hostedIn(compose)

    private var passed = 0
    private var failed = 0
    private val wrongTaps = mutableListOf<Pair<Int, Int>>()
    private val penaltyOrders = mutableListOf<List<Int>>()

    private fun show(bubbles: Int) = compose.setContent {
        AscendingOrderGame(
            "Ascending Order", bubbles, {},
            onPassed = { passed++ },
            onTimeUp = { failed++ },
            onWrongTap = { inARow, total -> wrongTaps += inARow to total },
            onPenaltyBubble = { _, _, _, order -> penaltyOrders += order },
        )
    }

    // The numbers on the bubbles shown (1 to 99; the TickPass count reads 0 with nobody signed in).
    private fun bubbleNumbers(): List<Int> =
        compose.onAllNodes(SemanticsMatcher("bubble number") { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }?.toIntOrNull() in 1..99
        }).fetchSemanticsNodes().map { node -> node.config[SemanticsProperties.Text].joinToString { it.text }.toInt() }

    private fun tap(number: Int) {
        compose.onNodeWithText(number.toString()).performClick()
        compose.waitForIdle()
    }

    @Test
    fun tappingLowestToHighestPassesAndTwoWrongTapsInARowAddAPenaltyBubble() {
        show(3)
        compose.waitForIdle()
        val numbers = bubbleNumbers().sorted()
        assertEquals(3, numbers.size)

        // With three bubbles, tapping the highest first is wrong: one in a row, one in total.
        // Tapping the middle one next makes two in a row, which adds a fourth bubble.
        tap(numbers[2])
        assertEquals(listOf(1 to 1), wrongTaps)
        tap(numbers[1])
        assertEquals(listOf(1 to 1, 2 to 2), wrongTaps)
        val withPenalty = bubbleNumbers().sorted()
        assertEquals(4, withPenalty.size)
        // The one penalty report carries the new order: all four numbers from lowest to highest.
        assertEquals(listOf(withPenalty), penaltyOrders)

        withPenalty.forEach { tap(it) }
        assertEquals(1, passed)
        assertEquals(0, failed)
        // Tapping the four in order passes, with no further wrong taps.
        assertEquals(2, wrongTaps.size)
    }

    @Test
    fun theTimerReachingZeroFails() {
        // With the clock advanced by hand, 59 seconds leave the game running and 61 fail it, so
        // the limit falls between them.
        compose.mainClock.autoAdvance = false
        show(6)
        compose.mainClock.advanceTimeBy(59_000)
        assertEquals(0, failed)
        compose.mainClock.advanceTimeBy(2_000)
        assertEquals(1, failed)
        assertEquals(0, passed)
    }
}
