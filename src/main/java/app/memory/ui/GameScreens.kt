/*
 * The Copycat typing game: one composable holds the whole game in remembered MutableStates and
 * passes those same state objects to helper classes from app.game2, which run as LaunchedEffect
 * coroutines or as input callbacks. A load of the tick-pass count, a 60-second total countdown and
 * a per-string slot loop keyed on the string number run beside the UI, which only reads the
 * states. A guess is checked by trimmed, case-sensitive comparison and handed to submitGuess.
 * submitGuess sets isProcessing, then gives the caller's onSubmitResult the prospective correct
 * count, a last-string flag and an AttemptResultHandler to continue with. showResult and
 * isProcessing both gate submissions and the input controls, and invokeOnce uses showResult as a
 * latch so onGameFinished fires at most once.
 */
package app.memory.ui

import android.content.Context
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.game2.AttemptResultHandler
import app.game2.CountdownTimer
import app.game2.SubmitGuessOnDone
import app.game2.SubmitGuessOnClick
import app.game2.LoadTickPassCountContinuation
import app.game2.TimerLoop
import dagger.hilt.android.EntryPointAccessors
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import entrypoint.AppEntryPoint
import kotlin.random.Random
import app.game.GameResult
import navigation.GameResultHandler

/**
 * Abstract base whose companion holds the Copycat game screen and the helpers that it and its
 * pieces in app.game2 call.
 */
abstract class CopycatScreen {
    companion object {

        // Five characters from an alphabet without look-alike glyphs (no I, O, l, o, 0, 1).
        @JvmStatic
        fun generateRandomCode(): String {
            // Five independent draws, with repeats allowed; the upper bound 56 is exclusive and
            // matches the alphabet's length of 24 upper-case letters, 24 lower-case letters and 8
            // digits.
            val indices = (1..5).map { Random.nextInt(0, 56) }
            // Each index picks one character, so indices 0, 24, 48, 55 and 23 give "Aa29Z".
            return indices
                .map { "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789"[it] }
                .joinToString("")
        }

        /**
         * onSubmitResult receives the correct count this attempt would produce, whether this is
         * the sixth string, and a continuation taking an Int. onGameFinished is handed to the
         * app.game2 helpers and to invokeOnce, which deliver the final GameResult.
         */
        @JvmStatic
        @Composable
        fun CopycatScreen(
            gameId: String,
            onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
            onGameFinished: GameResultHandler,
        ) {
            // Game state: tick-pass count 0, 60 total seconds, string number 1 (1-based), 0
            // correct, a fresh five-character target, empty input, 10000 ms for the current slot,
            // and both flags false.
            val tickPassCount = remember { mutableStateOf(0) }
            // Counts down whole seconds from 60. The clock text, the red colour and the pulse are
            // all derived from this one value.
            val totalSecondsLeft = remember { mutableStateOf(60) }
            // Runs from 1 to 6. Changing it restarts the slot loop, because that LaunchedEffect is
            // keyed on this value.
            val currentString = remember { mutableStateOf(1) }
            val correctCount = remember { mutableStateOf(0) }
            // The first target is made here. Later targets are set by the helpers that receive
            // this state.
            val targetString = remember { mutableStateOf(generateRandomCode()) }
            val userInput = remember { mutableStateOf("") }
            // Milliseconds left for the current string, drawn both as text and as a progress bar.
            val slotMillisLeft = remember { mutableStateOf(10000L) }
            // Besides hiding the input, this flag is the once-only latch that invokeOnce checks
            // and sets.
            val showResult = remember { mutableStateOf(false) }
            // True from the moment submitGuess accepts a guess, so a second tap or Done action is
            // ignored until the helpers change it.
            val isProcessing = remember { mutableStateOf(false) }
            val context = LocalContext.current
            // The entry point is fetched again only when the Context changes.
            val entryPoint = remember(context) { EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java) }
            // Both services come from the same entry point and are only passed on to the tick-pass
            // loader.
            val supabaseApi: SupabaseApi = entryPoint.supabaseApi()
            val clientManager: SupabaseClientManager = entryPoint.supabaseClientManager()
            // The Unit key runs the load once per entry into composition. It is not repeated on
            // recomposition.
            LaunchedEffect(Unit) { LoadTickPassCountContinuation(clientManager, supabaseApi, tickPassCount).run() }
            // The 60-second total: at zero the count so far is sent as the last one.
            LaunchedEffect(Unit) {
                // Passing the effect's own scope ties the countdown to this screen: LaunchedEffect
                // cancels that coroutine when the screen leaves composition.
                CountdownTimer(onSubmitResult, totalSecondsLeft, showResult, isProcessing, correctCount, onGameFinished).run(this)
            }
            // Each string gets its own 10-second slot; an unanswered slot submits a wrong guess.
            LaunchedEffect(currentString.value) {
                // When currentString changes, Compose cancels the running loop and starts a new
                // one. That restart is what gives each string a fresh slot.
                TimerLoop(slotMillisLeft, showResult, isProcessing, onSubmitResult, currentString, correctCount, onGameFinished, targetString, userInput).run(this)
            }
            val pulseTransition = rememberInfiniteTransition(label = "timerPulse")
            // The threshold is inclusive, so 11 seconds shows dark blue and 10 seconds shows red.
            val timerColor = if (getTimeRemaining(totalSecondsLeft) <= 10) Color(0xFFDC2626) else Color(0xFF1A237E)
            // The timer only pulses during the last ten seconds.
            val pulse: State<Float> = if (getTimeRemaining(totalSecondsLeft) <= 10 && getTimeRemaining(totalSecondsLeft) > 0) {
                // The scale moves from 1.0 to 1.1 over 500 ms and back again, one full pulse per
                // second, for as long as this branch is taken.
                pulseTransition.animateFloat(
                    1.0f, 1.1f, infiniteRepeatable(tween(500, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "timerPulse"
                )
            } else {
                // A constant 1.0 state keeps both branches of type State<Float>, so getTimerPulse
                // reads them the same way and the clock sits at normal size.
                remember { mutableStateOf(1.0f) }
            }
            // The outer Box only supplies the page background. All content scrolls inside the
            // Column.
            Box(modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC))) {
                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty 40 dp box on the left, so SpaceBetween puts the title between
                        // it and the tick-pass column.
                        Spacer(modifier = Modifier.size(40.dp))
                        Text("Copycat", color = Color(0xFF1A237E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(painterResource(2131165294), "TickPass", Modifier.size(32.dp))
                            // Shows 0 until the loader started above writes the fetched count into
                            // tickPassCount.
                            Text(getTickPassCount(tickPassCount).toString(), color = Color(0xFF1A237E), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        "Type 3 out of 6 strings correctly!", Modifier.fillMaxWidth(), color = Color(0xFF5C6B8A),
                        fontSize = 13.sp, textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The stats card shows three columns separated by 1 dp dividers, each reading
                    // its own state.
                    Row(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White).padding(16.dp, 16.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The pulse scales the whole clock column: icon, time and caption.
                        Column(Modifier.scale(getTimerPulse(pulse)), horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(painterResource(2131165295), "Clock", Modifier.size(36.dp))
                            // The seconds are padded to two digits, so 7 renders as "00:07".
                            Text(
                                "00:" + getTimeRemaining(totalSecondsLeft).toString().padStart(2, '0'),
                                color = timerColor, fontSize = 22.sp, fontWeight = FontWeight.Bold
                            )
                            CopycatStatLabel("TOTAL TIME LEFT")
                        }
                        Box(Modifier.height(50.dp).width(1.dp).background(Color(0xFFE8F1FC)))
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(painterResource(2131165280), "Strings", Modifier.size(36.dp))
                            // The current string number over the fixed total of six, e.g. "3/6".
                            Text("${currentString.value}/6", color = Color(0xFF1A237E), fontSize = 22.sp, fontWeight = FontWeight.Bold)
                            CopycatStatLabel("STRINGS")
                        }
                        Box(Modifier.height(50.dp).width(1.dp).background(Color(0xFFE8F1FC)))
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Image(painterResource(2131165291), "Correct", Modifier.size(36.dp))
                            Text(correctCount.value.toString(), color = Color(0xFF1A237E), fontSize = 22.sp, fontWeight = FontWeight.Bold)
                            CopycatStatLabel("CORRECT")
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth().clip(CircleShape).background(Color(0xFFD6E4FF))
                            .padding(start = 16.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painterResource(2131165197), "Brain", Modifier.size(48.dp))
                        Spacer(modifier = Modifier.width(12.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text("Each string lasts exactly 10 seconds.", color = Color(0xFF1A237E), fontSize = 12.sp, fontWeight = FontWeight.Medium)
                            // The same rule text, with its coloured verdict, appears again as step
                            // 7 of the how-to-play list.
                            Text(copycatVerdict("3 or more correct out of 6 = ", "PASS", Color(0xFF4CAF50)), color = Color(0xFF1A237E), fontSize = 12.sp)
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White).padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(Modifier.clip(CircleShape).background(Color(0xFFD6E4FF)).padding(16.dp, 6.dp)) {
                            // Uses the same currentString value as the "n/6" stat, so the two
                            // always agree.
                            Text("STRING ${currentString.value} OF 6", color = Color(0xFF1A237E), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        // The target is shown with wide letter spacing so each of the five
                        // characters stands apart.
                        Text(
                            targetString.value, color = Color(0xFF1A237E), fontSize = 32.sp, fontWeight = FontWeight.Bold,
                            letterSpacing = 4.sp, textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The slot text and the bar below both read slotMillisLeft and clamp it,
                        // so a negative value shows as 0.0s and an empty bar. 2500 ms shows "2.5s"
                        // and a quarter-filled bar.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("TIME LEFT IN THIS SLOT", color = Color(0xFF5C6B8A), fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                            // With 7300 ms left the text reads 7.3s, in the device's decimal format.
                            Text(
                                String.format("%.1fs", getSlotTimeRemaining(slotMillisLeft).coerceAtLeast(0L) / 1000.0f),
                                color = Color(0xFF1A237E), fontSize = 12.sp, fontWeight = FontWeight.Bold
                            )
                        }
                        Spacer(modifier = Modifier.height(6.dp))
                        // The fraction of the 10000 ms slot still left.
                        LinearProgressIndicator(
                            progress = { (getSlotTimeRemaining(slotMillisLeft) / 10000.0f).coerceIn(0.0f, 1.0f) },
                            modifier = Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(4.dp)),
                            color = Color(0xFF1E88E5),
                            trackColor = Color(0xFFE8F1FC)
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        // Nothing can be typed or submitted while a submission is in flight or the
                        // result is shown.
                        OutlinedTextField(
                            value = userInput.value,
                            onValueChange = { userInput.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !getIsProcessing(isProcessing) && !getShowResult(showResult),
                            placeholder = { Text("Type the string here") },
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = SubmitGuessOnDone(showResult, isProcessing, userInput, targetString, onSubmitResult, currentString, correctCount, onGameFinished, slotMillisLeft)),
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedContainerColor = Color(0xFFF5F9FF),
                                unfocusedContainerColor = Color(0xFFF5F9FF),
                                focusedBorderColor = Color(0xFF1E88E5),
                                unfocusedBorderColor = Color(0xFFD6E4FF)
                            )
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The button gets the same nine states as the keyboard Done action, so
                        // both ways of submitting act on one shared game state. It is disabled
                        // under the same two flags as the text field.
                        Button(
                            onClick = SubmitGuessOnClick(showResult, isProcessing, userInput, targetString, onSubmitResult, currentString, correctCount, onGameFinished, slotMillisLeft),
                            modifier = Modifier.fillMaxWidth().height(50.dp),
                            enabled = !getIsProcessing(isProcessing) && !getShowResult(showResult),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1E88E5))
                        ) {
                            Text("Submit", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color(0xFFD6E4FF)).padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painterResource(2131165283), "Rule Shield", Modifier.size(24.dp))
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            // Fixed rule text, shown the same whatever state the game is in.
                            Text("Submit right or wrong \u2192 next string appears immediately.", color = Color(0xFF1A237E), fontSize = 11.sp, fontWeight = FontWeight.Medium)
                            Text("No submit in 10 seconds \u2192 next string automatically.", color = Color(0xFF1A237E), fontSize = 11.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White).padding(16.dp)) {
                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(painterResource(2131165250), "Info", Modifier.size(24.dp))
                                Spacer(modifier = Modifier.width(8.dp))
                                Text("How to Play", color = Color(0xFF1A237E), fontSize = 15.sp, fontWeight = FontWeight.Bold)
                            }
                            Spacer(modifier = Modifier.height(12.dp))
                            // The six plain steps are drawn in list order, each with 4 dp of space
                            // below.
                            listOf(
                                "1. 6 strings appear one by one, each for exactly 10 seconds.",
                                "2. Each string is 5 characters (mixed uppercase, lowercase, numbers).",
                                "3. Type the string exactly as shown and tap Submit.",
                                "4. Submit right or wrong \u2192 next string appears immediately.",
                                "5. No submit in 10 seconds \u2192 next string appears automatically.",
                                "6. Early submit does not extend the next string's window.",
                            ).forEach { step ->
                                Text(step, Modifier.padding(bottom = 4.dp), color = Color(0xFF5C6B8A), fontSize = 12.sp)
                            }
                            // Steps 7 and 8 are built separately because each carries a styled
                            // verdict word.
                            Text(
                                copycatVerdict("7. 3 or more correct out of 6 = ", "PASS", Color(0xFF4CAF50)),
                                Modifier.padding(bottom = 4.dp), color = Color(0xFF5C6B8A), fontSize = 12.sp
                            )
                            Text(copycatVerdict("8. Less than 3 correct = ", "FAIL", Color(0xFFDC2626)), color = Color(0xFF5C6B8A), fontSize = 12.sp)
                            // Reserves space at the bottom of the column for the 90 dp image drawn
                            // at the Box's bottom end.
                            Spacer(modifier = Modifier.height(70.dp))
                        }
                        // Declared after the Column inside the same Box, so it is drawn on top of
                        // the text where the two overlap.
                        Image(painterResource(2131165251), "Keyboard", Modifier.height(90.dp).align(Alignment.BottomEnd))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }

        /**
         * The small grey caption under each of the three stats.
         */
        @Composable
        private fun CopycatStatLabel(text: String) =
            Text(text, color = Color(0xFF5C6B8A), fontSize = 9.sp, fontWeight = FontWeight.SemiBold)

        // The rule text with its verdict word in bold and its colour.
        private fun copycatVerdict(rule: String, verdict: String, colour: Color) = buildAnnotatedString {
            append(rule)
            // Only the verdict word gets the span style. The rule text takes the colour and size
            // given to the enclosing Text.
            withStyle(SpanStyle(color = colour, fontWeight = FontWeight.Bold)) { append(verdict) }
        }

        /**
         * This and the other getters below only return state.value. When called during
         * composition, that read subscribes the composable to the state, so it recomposes when the
         * value changes.
         */
        @JvmStatic
        fun getTickPassCount(state: MutableState<Int>): Int {
            return state.value
        }

        /**
         * Milliseconds left in the current slot. It may be negative, so callers clamp it.
         */
        @JvmStatic
        fun getSlotTimeRemaining(state: MutableState<Long>): Long {
            return state.value
        }

        /**
         * Read by the input guards, submitGuess, checkAndSubmit and invokeOnce.
         */
        @JvmStatic
        fun getShowResult(state: MutableState<Boolean>): Boolean {
            return state.value
        }

        @JvmStatic
        fun getIsProcessing(state: MutableState<Boolean>): Boolean {
            return state.value
        }

        /**
         * Reads either the animated pulse or the constant 1.0 state.
         */
        @JvmStatic
        fun getTimerPulse(state: State<Float>): Float {
            return state.value
        }

        /**
         * Seconds left in the 60-second total.
         */
        @JvmStatic
        fun getTimeRemaining(state: MutableState<Int>): Int {
            return state.value
        }

        /**
         * correct is worked out by the caller. This function only decides whether to accept the
         * attempt and what to report. It never changes correctCount or currentString itself; it
         * passes both to AttemptResultHandler with the other states.
         */
        @JvmStatic
        fun submitGuess(
            onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
            showResult: MutableState<Boolean>,
            isProcessing: MutableState<Boolean>,
            currentString: MutableState<Int>,
            correctCount: MutableState<Int>,
            onGameFinished: GameResultHandler,
            targetString: MutableState<String>,
            userInput: MutableState<String>,
            slotMillisLeft: MutableState<Long>,
            correct: Boolean
        ) {
            // A guess made after the game has ended or while another attempt is pending does
            // nothing, not even calling onSubmitResult.
            if (!getShowResult(showResult) && !getIsProcessing(isProcessing)) {
                // This is set before onSubmitResult runs, so a call made from inside the callback
                // sees it and returns early. Nothing here clears it; AttemptResultHandler receives
                // the isProcessing state along with the others.
                isProcessing.value = true
                // The sixth string is the last. Because of >=, any higher value also counts as
                // last.
                val isLastString = currentString.value >= 6
                // The first argument is the count this attempt would produce, not a stored value:
                // with correctCount at 2 and a correct guess, 3 is passed while correctCount.value
                // stays 2.
                onSubmitResult.invoke(
                    if (correct) correctCount.value + 1 else correctCount.value,
                    isLastString,
                    AttemptResultHandler(
                        isLastString, correctCount, onGameFinished, showResult, currentString, targetString, userInput,
                        slotMillisLeft, isProcessing
                    )
                )
            }
        }

        /**
         * showResult is set before onGameFinished runs, so a call made again from inside that
         * callback sees true and returns. Only the first result is delivered; any later one is
         * dropped.
         */
        @JvmStatic
        fun invokeOnce(onGameFinished: GameResultHandler, showResult: MutableState<Boolean>, result: GameResult) {
            if (!getShowResult(showResult)) {
                showResult.value = true
                onGameFinished.invoke(result)
            }
        }

        /**
         * Compares the input with the target and hands the outcome to submitGuess.
         */
        @JvmStatic
        fun checkAndSubmit(
            showResult: MutableState<Boolean>,
            isProcessing: MutableState<Boolean>,
            userInput: MutableState<String>,
            targetString: MutableState<String>,
            onSubmitResult: (Int, Boolean, (Int) -> Unit) -> Unit,
            currentString: MutableState<Int>,
            correctCount: MutableState<Int>,
            onGameFinished: GameResultHandler,
            slotMillisLeft: MutableState<Long>
        ) {
            // This is the same guard submitGuess applies. Here it also skips the string comparison
            // when the attempt would be ignored anyway.
            if (!getShowResult(showResult) && !isProcessing.value) {
                // Both sides are trimmed and compared with case: " Ab3xZ " matches "Ab3xZ", but
                // "ab3xz" does not. An empty input matches only an empty target.
                submitGuess(
                    onSubmitResult, showResult, isProcessing, currentString, correctCount, onGameFinished, targetString,
                    userInput, slotMillisLeft,
                    userInput.value.trim() == targetString.value.trim()
                )
            }
        }

    }
}
