/*
 * Drives the Copycat memory game in a Robolectric compose host and checks both what it reports
 * through its count callback and its final result. show() mounts the screen with a callback that
 * logs every (count, last) pair into sent and answers with that same count, while the result
 * callback fills results. target() reads the string currently shown and submit() types an answer
 * and presses Submit. Each step waits for idle, so the logged lists hold everything the screen has
 * reported so far.
 */
package app.memory.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.game.GameResult
import com.valbeno.app.ValbeNoApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.hostedIn

/** Copycat: the screen GameScreen shows, with the count sync callback the view model answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ValbeNoApp::class, qualifiers = "w400dp-h1600dp")
class CopycatScreenTest {
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules = hostedIn(compose)

    /**
     * One entry per report from the screen: the running count of correct copies, and whether the
     * report closes the last of the six strings.
     */
    private val sent = mutableListOf<Pair<Int, Boolean>>()
    private val results = mutableListOf<GameResult>()

    // The view model's updateCopycatCorrectCount answers with the server's count; here the count sent.
    private fun show() = compose.setContent {
        CopycatScreen.CopycatScreen("game1", { count, last, answer -> sent += count to last; answer(count) }, { results += it })
    }

    /**
     * Finds the string to copy as the only text made of exactly five letters or digits 2 to 9.
     * single() throws if no text, or more than one, on screen has that shape.
     */
    private fun target(): String = compose.onAllNodes(SemanticsMatcher("the string to copy") { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }?.matches(Regex("[A-Za-z2-9]{5}")) == true
    }).fetchSemanticsNodes().single().config[SemanticsProperties.Text].joinToString { it.text }

    private fun submit(typed: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(typed)
        compose.onNodeWithText("Submit").performClick()
        compose.waitForIdle()
    }

    @Test
    fun threeExactCopiesOfSixPassAndEachSubmitSendsTheCountSoFar() {
        show()
        compose.waitForIdle()
        // Surrounding spaces are ignored, so this copy counts and the first report is 1.
        submit(" ${target()} ")
        // Flips the letter case, uppercasing instead when lowercasing changes nothing. The screen
        // does not count this copy, so the count stays at 1.
        submit(target().lowercase().let { if (it == target()) it.uppercase() else it })
        compose.onNodeWithText("STRING 3 OF 6").assertExists()
        submit(target())
        submit("nope")
        submit("")
        assertEquals(emptyList<GameResult>(), results)
        submit(target())
        // Six submits give six reports: 1 for the padded copy, 1 for the wrong case, 2, then 2 for
        // "nope" and 2 for the empty answer, then 3 with last true. Three correct of six is a
        // pass.
        assertEquals(listOf(1 to false, 1 to false, 2 to false, 2 to false, 2 to false, 3 to true), sent)
        assertEquals(listOf(GameResult.PASSED), results)
    }

    @Test
    fun anUnansweredSlotMovesOnAsWrongAndTheSixtySecondsEndInAFail() {
        // With the clock stopped, only advanceTimeBy moves time, so the slot timeout is reached at
        // a known moment.
        compose.mainClock.autoAdvance = false
        show()
        compose.mainClock.advanceTimeBy(10_500)
        // After ten and a half seconds the first slot ends unanswered and reports a count of 0.
        assertEquals(listOf(0 to false), sent)
        compose.onNodeWithText("STRING 2 OF 6").assertExists()
        repeat(60) { compose.mainClock.advanceTimeBy(1_000) }
        assertEquals(listOf(GameResult.FAILED), results)
        assertEquals(0 to true, sent.last())
    }
}
