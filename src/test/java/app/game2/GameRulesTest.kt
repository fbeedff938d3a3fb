/*
 * Tests the games' rule functions directly, handing them Compose state holders and plain callbacks
 * instead of a screen. It covers card flipping and pair matching, the Stroop question and streak,
 * the shared countdown, the tower's sequence check and the colour-tap steps. runTest supplies
 * virtual time, so coroutine delays finish at once.
 */
package app.game2

import androidx.compose.runtime.mutableStateOf
import app.game.GameResult
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameRulesTest {

    @Test
    fun memoryMatchPassesWhenAllThreePairsMatchAndAMismatchKeepsMatchedCards() = runTest {
        // Six cards in three colour pairs: RED at 0 and 2, BLUE at 1 and 4, GREEN at 3 and 5.
        val cards = mutableStateOf(listOf(
            MemoryCard(1, "RED", false, false), MemoryCard(2, "BLUE", false, false), MemoryCard(3, "RED", false, false),
            MemoryCard(4, "GREEN", false, false), MemoryCard(5, "BLUE", false, false), MemoryCard(6, "GREEN", false, false),
        ))
        val first = mutableStateOf<Int?>(null)
        val second = mutableStateOf<Int?>(null)
        val processing = mutableStateOf(false)
        fun pick(a: Int, b: Int) {
            FlipCardAction(a, processing, cards, first, second).invoke()
            FlipCardAction(b, processing, cards, first, second).invoke()
        }
        pick(0, 2)
        matchCardsCoroutine(second, first, cards, processing)
        pick(1, 3)
        // processing is still set after a mismatched pick. The match coroutine then turns BLUE and
        // GREEN back down while the matched RED pair stays up.
        assertTrue(processing.value)
        matchCardsCoroutine(second, first, cards, processing)
        assertEquals(listOf(true, false, true, false, false, false), cards.value.map { it.isFaceUp })
        assertTrue(cards.value[0].isMatched)
        pick(1, 4); matchCardsCoroutine(second, first, cards, processing)
        pick(3, 5); matchCardsCoroutine(second, first, cards, processing)

        val results = mutableListOf<GameResult>()
        val reported = mutableStateOf(false)
        // Six matched cards make 3 pairs. The second call is skipped because of the reported flag,
        // so PASSED is reported only once.
        CheckPassedContinuation(cards.value.count { it.isMatched } / 2, mutableStateOf(12), { results += it }, reported).run()
        CheckPassedContinuation(3, mutableStateOf(12), { results += it }, reported).run()
        assertEquals(listOf(GameResult.PASSED), results)
    }

    @Test
    fun stroopAsksForThePaintNotTheWordAndPassesOnThreeInARow() {
        repeat(20) {
            val q = nextStroopQuestion()
            assertNotEquals(q.word, gameColourNames[q.correctIndex].uppercase())
            assertEquals(gameColours[q.correctIndex], q.paintColour)
        }
        // A right answer adds one to the streak, a wrong one resets it to 0, and reaching 3
        // passes.
        assertEquals(1 to false, answerStreak(0, true))
        assertEquals(0 to false, answerStreak(2, false))
        assertEquals(3 to true, answerStreak(2, true))
    }

    @Test
    fun stroopAndTowerTimerFailsAndSendsTheFailedStreak() = runTest {
        val sent = mutableListOf<Triple<Int, Boolean, Boolean>>()
        val results = mutableListOf<GameResult>()
        gameTimerCoroutine({ s, p, f, _ -> sent += Triple(s, p, f) }, mutableStateOf(60), mutableStateOf(2),
            { results += it }, mutableStateOf(false))
        // Running the 60-second clock out sends the streak 2 with the last flag set and reports
        // FAILED once.
        assertEquals(listOf(Triple(2, false, true)), sent)
        assertEquals(listOf(GameResult.FAILED), results)
    }

    @Test
    fun towerRoundIsRightOnlyForTheWholeSequenceInOrder() {
        val sequence = listOf(0, 2, 1, 3)
        // A correct but shorter answer gives null (keep going), a wrong step gives false, and the
        // whole sequence gives true. The elvis default makes a null fail the last check too.
        assertNull(towerRoundResult(sequence, listOf(0, 2)))
        assertEquals(false, towerRoundResult(sequence, listOf(0, 1)))
        assertEquals(true, towerRoundResult(sequence, sequence))
        assertFalse(towerRoundResult(sequence, listOf(3)) ?: true)
    }

    @Test
    fun colourTapCountsEachStepsTapsAndSendsTheSequenceOnceAtTheEnd() = runTest {
        // The steps are two GREEN taps, then one BLUE; colours are matched without regard to case.
        val sequence = listOf("GREEN:2", "BLUE:1")
        val steps = sequence.map { val p = it.split(":"); ColorInstruction(p[0], p[1].toInt()) }
        val finished = mutableStateOf(false)
        val index = mutableStateOf(0)
        val taps = mutableStateOf(0)
        val wrong = mutableStateOf(false)
        val channel = kotlinx.coroutines.channels.Channel<List<String>>(1)
        fun tap(colour: String) = app.util2.handleColorTap(steps, this, finished, index, taps, channel, sequence, wrong, colour)
        tap("green"); tap("BLUE")
        // BLUE during the GREEN step neither advances nor resets, so one GREEN is counted so far.
        assertEquals(0, index.value)
        assertEquals(1, taps.value)
        tap("GREEN"); tap("BLUE")
        assertTrue(finished.value)
        tap("BLUE")
        // The send runs in the test scope, so the scheduler must run it. The tap after finishing
        // adds nothing, leaving exactly one sequence in the channel.
        testScheduler.advanceUntilIdle()
        assertEquals(sequence, channel.tryReceive().getOrNull())
        assertNull(channel.tryReceive().getOrNull())
    }
}
