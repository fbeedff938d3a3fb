/*
 * Colour Paint, plus the helpers it shares with Sequence Memory: the colour names and values,
 * question generation and streak counting. StroopGame keeps its question, streak, seconds left and
 * reported flag in remembered states. One effect animates the button scales, and another runs
 * gameTimerCoroutine with those same states. Each tap scores the answer and updates the streak,
 * then either reports a pass or draws the next question.
 */
package app.game2

import androidx.compose.animation.core.Animatable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.game.GameResult
import kotlinx.coroutines.delay
import kotlin.random.Random

/** The four colours of Colour Paint and Sequence Memory, in button order. */
internal val gameColourNames = listOf("Red", "Blue", "Green", "Yellow")
/**
 * Same order as gameColourNames, so an index into either list is both the answer index and the
 * button index.
 */
internal val gameColours = listOf(Color(0xFFE53935), Color(0xFF1E88E5), Color(0xFF43A047), Color(0xFFFDD835))

/** A colour word painted in one of the other three colours; the paint is the answer. */
internal fun nextStroopQuestion(random: Random = Random): StroopQuestion {
    val wordIndex = random.nextInt(4)
    // Adding 1 to 3 before wrapping skips the word's own index: word 3 with a random 2 gives
    // (3+1+2)%4 = 2, so YELLOW is painted green.
    val paintIndex = (wordIndex + 1 + random.nextInt(3)) % 4
    // The answer is the paint index, and the word is uppercased for display.
    return StroopQuestion(gameColourNames[wordIndex].uppercase(), gameColours[paintIndex], paintIndex)
}

/**
 * One answer of a streak game: a right answer adds one to the streak, a wrong one resets it to 0;
 * three in a row passes. Returns the new streak and whether the game is passed.
 */
internal fun answerStreak(streak: Int, correct: Boolean): Pair<Int, Boolean> {
    // A streak of 2 plus a right answer gives (3, true); any wrong answer gives (0, false).
    val next = if (correct) streak + 1 else 0
    return next to (next >= 3)
}

/**
 * Colour Paint (Stroop): tap the colour of the paint, not the word. Three correct in a row within
 * 60 seconds passes; a wrong tap resets the streak; the timer reaching zero fails. Each answer's
 * streak is sent through [onStreakUpdate] (streak, passed, failed, callback with the server streak).
 */
@Composable
fun StroopGame(onStreakUpdate: (Int, Boolean, Boolean, (Int) -> Unit) -> Unit, onResult: (GameResult) -> Unit) {
    val question = remember { mutableStateOf(nextStroopQuestion()) }
    val streak = remember { mutableStateOf(0) }
    val secondsLeft = remember { mutableStateOf(60) }
    val reported = remember { mutableStateOf(false) }
    // Each button's scale starts at 0, so a button is drawn at zero size until its Animatable
    // value rises.
    val buttonScales = remember { List(4) { Animatable(0f) } }
    LaunchedEffect(Unit) {
        // Runs once when the game enters composition, with the four Animatables it was given.
        with(LaunchColorAnimations(buttonScales)) { invoke() }
    }
    LaunchedEffect(Unit) {
        // The adapter drops the fourth argument and passes an empty server-streak callback, so
        // streak reports made through the timer get no reply handled.
        gameTimerCoroutine({ s, passed, failed, _ -> onStreakUpdate(s, passed, failed) {} }, secondsLeft, streak, onResult, reported)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Colour Paint", modifier = Modifier.padding(top = 16.dp), color = Color(0xFF1A237E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        Text("Tap the colour of the PAINT not the word", color = Color(0xFF5C6B8A), fontSize = 13.sp, textAlign = TextAlign.Center)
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
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(24.dp)).background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            // The word is drawn in the paint colour, which nextStroopQuestion never makes equal to
            // the word's own colour.
            Text(question.value.word, color = question.value.paintColour, fontSize = 48.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(24.dp))
        gameColourNames.forEachIndexed { index, name ->
            Button(
                onClick = {
                    if (!reported.value) {
                        // Scored against correctIndex, which is the paint colour, not the word.
                        val (next, passed) = answerStreak(streak.value, index == question.value.correctIndex)
                        streak.value = next
                        // Set before onStreakUpdate and onResult, so the guard above ignores any
                        // later tap.
                        if (passed) reported.value = true
                        // The server-streak callback passed here is empty, so its reply is not
                        // used.
                        onStreakUpdate(next, passed, false) { }
                        // A wrong answer and a right answer that does not pass both draw a new
                        // question; after a pass the question stays.
                        if (passed) onResult(GameResult.PASSED) else question.value = nextStroopQuestion()
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).scale(buttonScales[index].value),
                colors = ButtonDefaults.buttonColors(containerColor = gameColours[index])
            ) {
                Box(modifier = Modifier.size(12.dp).clip(CircleShape).background(Color.White))
                Spacer(modifier = Modifier.size(8.dp))
                Text(name, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
