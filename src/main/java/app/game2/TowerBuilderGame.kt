/*
 * Sequence Memory, with helpers for making a sequence and judging a round. Each round shows a
 * four-block stack for three seconds, then counts taps. The rounds counter keys the showing
 * effect, so every new sequence gets its own showing phase. Round results go through answerStreak,
 * which StroopGame also uses. gameTimerCoroutine shares the streak, seconds and reported states,
 * and a streak of three reports a pass.
 */
package app.game2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.game.GameResult
import kotlinx.coroutines.delay
import kotlin.random.Random

/** A stack of four colour indices, bottom first. */
internal fun nextTowerSequence(random: Random = Random): List<Int> = List(4) { random.nextInt(4) }

/**
 * A tap is right while it matches the sequence so far; a wrong tap ends the round as wrong, the
 * fourth right tap ends it as right. Returns null while the round goes on.
 */
internal fun towerRoundResult(sequence: List<Int>, taps: List<Int>): Boolean? = when {
    // Checks each tap against the same position in the sequence first, so a wrong fourth tap gives
    // false, not true; with sequence [2,0,0,1], the taps [2,1] give false at index 1.
    taps.indices.any { taps[it] != sequence[it] } -> false
    // All taps right and as many as the sequence: [2,0,0,1] tapped in full gives true, while [2,0]
    // gives null.
    taps.size >= sequence.size -> true
    else -> null
}

/**
 * Sequence Memory (Tower Builder): a stack of 4 coloured blocks shows for 3 seconds, then the
 * colours are tapped in the same order from bottom to top. Three correct in a row within 60 seconds
 * passes; a wrong order resets the streak; the timer reaching zero fails.
 */
@Composable
fun TowerBuilderGame(onStreakUpdate: (Int, Boolean, Boolean, (Int) -> Unit) -> Unit, onResult: (GameResult) -> Unit) {
    // A sequence can repeat a colour, because each block is picked separately.
    val sequence = remember { mutableStateOf(nextTowerSequence()) }
    // Counts finished rounds that did not pass; it keys the showing effect, so two equal sequences
    // in a row still restart it.
    val rounds = remember { mutableStateOf(0) }
    val taps = remember { mutableStateOf(emptyList<Int>()) }
    // True while the sequence is shown; during that time taps are ignored and the buttons are
    // disabled.
    val showing = remember { mutableStateOf(true) }
    val streak = remember { mutableStateOf(0) }
    val secondsLeft = remember { mutableStateOf(60) }
    val reported = remember { mutableStateOf(false) }
    // Runs on entry and after each round; a new rounds value cancels a showing delay that is still
    // running.
    LaunchedEffect(rounds.value) {
        showing.value = true
        delay(3000)
        showing.value = false
    }
    LaunchedEffect(Unit) {
        // As in StroopGame, the fourth argument is dropped and an empty server-streak callback is
        // passed.
        gameTimerCoroutine({ s, passed, failed, _ -> onStreakUpdate(s, passed, failed) {} }, secondsLeft, streak, onResult, reported)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Sequence Memory", modifier = Modifier.padding(top = 16.dp), color = Color(0xFF1A237E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            if (showing.value) "Remember 4 blocks in order" else "Tap the colours in the same order from bottom to top",
            color = Color(0xFF5C6B8A), fontSize = 13.sp, textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            Text(
                "00:" + secondsLeft.value.toString().padStart(2, '0'),
                color = if (secondsLeft.value <= 10) Color(0xFFDC2626) else Color(0xFF1A237E),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )
            Text("Streak ${streak.value}/3", color = Color(0xFF1A237E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier.fillMaxWidth().height(260.dp).clip(RoundedCornerShape(24.dp)).background(Color.White),
            contentAlignment = Alignment.BottomCenter
        ) {
            // While showing, the full sequence is drawn; afterwards the taps so far are drawn, so
            // the stack grows with each tap.
            Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Bottom block last, so the stack reads from the bottom up.
                val shown = if (showing.value) sequence.value else taps.value
                shown.reversed().forEach { colour ->
                    Box(modifier = Modifier.width(120.dp).height(44.dp).padding(vertical = 2.dp).clip(RoundedCornerShape(8.dp)).background(gameColours[colour]))
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        gameColourNames.forEachIndexed { index, name ->
            Button(
                onClick = {
                    if (!reported.value && !showing.value) {
                        // The tap is appended before judging, so the check includes it.
                        taps.value = taps.value + index
                        val round = towerRoundResult(sequence.value, taps.value)
                        // null means the round is still open, so nothing else changes until the
                        // fourth tap or a wrong one.
                        if (round != null) {
                            val (next, passed) = answerStreak(streak.value, round)
                            streak.value = next
                            if (passed) reported.value = true
                            // The server-streak callback is empty here as well.
                            onStreakUpdate(next, passed, false) { }
                            // Clearing taps after every judged round keeps taps no longer than the
                            // sequence, so towerRoundResult never reads past index 3.
                            taps.value = emptyList()
                            if (passed) onResult(GameResult.PASSED) else {
                                sequence.value = nextTowerSequence()
                                // Bumping rounds restarts the showing effect for the new sequence,
                                // which also disables the buttons for three seconds.
                                rounds.value = rounds.value + 1
                            }
                        }
                    }
                },
                enabled = !showing.value,
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                colors = ButtonDefaults.buttonColors(containerColor = gameColours[index])
            ) {
                Text(name, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
