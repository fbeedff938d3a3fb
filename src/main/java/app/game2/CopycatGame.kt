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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.game.GameResult
import kotlinx.coroutines.delay
import kotlin.random.Random

/** Five characters from an alphabet without look-alike glyphs (no I, O, l, o, 0, 1). */
internal fun copycatString(random: Random = Random): String =
    (1..5).map { "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789"[random.nextInt(0, 56)] }.joinToString("")

/**
 * One Copycat guess: right when the trimmed input equals the string exactly (case sensitive).
 * Returns the new correct count, and the result once the sixth string is done: 3 or more correct
 * passes.
 */
internal fun copycatGuess(correctCount: Int, stringNumber: Int, input: String, target: String): Pair<Int, GameResult?> {
    val count = if (input.trim() == target.trim()) correctCount + 1 else correctCount
    val result = if (stringNumber >= 6) (if (count >= 3) GameResult.PASSED else GameResult.FAILED) else null
    return count to result
}

/**
 * Copycat: six strings one by one, 10 seconds each; type each exactly as shown, submit or let it
 * auto-advance. Each string's correct count goes through [onCorrectCount] (count, last, callback).
 */
@Composable
fun CopycatGame(onCorrectCount: (Int, Boolean, (Int) -> Unit) -> Unit, onResult: (GameResult) -> Unit) {
    val stringNumber = remember { mutableStateOf(1) }
    val target = remember { mutableStateOf(copycatString()) }
    val input = remember { mutableStateOf("") }
    val correctCount = remember { mutableStateOf(0) }
    val secondsLeft = remember { mutableStateOf(10) }
    val finished = remember { mutableStateOf(false) }
    val submit = { copycatSubmit(stringNumber, target, input, correctCount, secondsLeft, finished, onCorrectCount, onResult) }
    LaunchedEffect(stringNumber.value) {
        secondsLeft.value = 10
        while (secondsLeft.value > 0 && !finished.value) {
            delay(1000)
            secondsLeft.value = secondsLeft.value - 1
        }
        if (!finished.value) submit()
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Copycat", modifier = Modifier.padding(top = 16.dp), color = Color(0xFF1A237E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        Text("Type exactly as shown — case sensitive", color = Color(0xFF5C6B8A), fontSize = 13.sp, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            Text("${minOf(stringNumber.value, 6)}/6", color = Color(0xFF1A237E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(
                "00:" + secondsLeft.value.toString().padStart(2, '0'),
                color = if (secondsLeft.value <= 3) Color(0xFFDC2626) else Color(0xFF1A237E),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text("Correct ${correctCount.value}", color = Color(0xFF1A237E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(24.dp)).background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            Text(target.value, color = Color(0xFF1A237E), fontSize = 40.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
        }
        Spacer(modifier = Modifier.height(24.dp))
        OutlinedTextField(
            value = input.value,
            onValueChange = { input.value = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { submit() }),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = { submit() }, enabled = !finished.value, modifier = Modifier.fillMaxWidth()) {
            Text("Submit", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text("3 or more correct out of 6 = PASS", color = Color(0xFF5C6B8A), fontSize = 12.sp)
    }
}

internal fun copycatSubmit(
    stringNumber: MutableState<Int>,
    target: MutableState<String>,
    input: MutableState<String>,
    correctCount: MutableState<Int>,
    secondsLeft: MutableState<Int>,
    finished: MutableState<Boolean>,
    onCorrectCount: (Int, Boolean, (Int) -> Unit) -> Unit,
    onResult: (GameResult) -> Unit,
) {
    if (finished.value) return
    val (count, result) = copycatGuess(correctCount.value, stringNumber.value, input.value, target.value)
    correctCount.value = count
    onCorrectCount(count, result != null) { }
    if (result != null) {
        finished.value = true
        onResult(result)
    } else {
        stringNumber.value = stringNumber.value + 1
        target.value = copycatString()
        input.value = ""
        secondsLeft.value = 10
    }
}
