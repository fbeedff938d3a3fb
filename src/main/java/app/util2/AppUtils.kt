/*
 * Builds the Compose screens for a timed colour-tapping game and a three-tab leaderboard, plus a
 * round image button. In ColourTapGame, each "COLOR:taps" string becomes one step, and the screen
 * holds its progress in remembered MutableState values. handleColorTap changes those values when a
 * colour button is pressed, and the screen redraws from them. A finished run sends the full
 * sequence on a channel, and running out of time calls onTimeUp instead. LeaderboardScreen reads
 * state from LeaderboardViewModel and draws one LeaderboardRow per entry, with placeholder rows
 * while the list is still empty and loading.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import androidx.compose.foundation.Image
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.valbeno.data.remote.models.LeaderboardEntryDto
import app.game2.ColorInstruction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import app.leaderboard.LeaderboardViewModel
import java.text.NumberFormat
import java.util.Locale

/**
 * Runs one round: a 90-second countdown, a progress counter, the current instruction, and one
 * button per colour used in the steps. All round state is created here and changed only by the
 * timer effect and handleColorTap, which receives these same state objects.
 */
@Composable
fun ColourTapGame(
    title: String,
    colorSequence: List<String>,
    resultChannel: SendChannel<List<String>>,
    onTimeUp: () -> Unit,
    onClose: () -> Unit,
) {
    // The back gesture is swallowed while the game runs.
    BackHandler(enabled = true) {}
    // Scope tied to this composition, so the result send and the wrong-tap flash are cancelled if
    // the screen leaves.
    val scope = rememberCoroutineScope()
    // An empty input falls back to a built-in ten-step sequence, so the game always has steps and
    // colour buttons.
    val sequence = remember(colorSequence) {
        if (colorSequence.isNotEmpty()) {
            colorSequence
        } else {
            listOf(
                "GREEN:2", "BLUE:1", "ORANGE:3", "YELLOW:2", "PURPLE:1", "BLUE:2",
                "GREEN:1", "YELLOW:3", "ORANGE:2", "PURPLE:2",
            )
        }
    }
    // Parses each entry on the first ':'. "BLUE:2" gives BLUE with 2 taps, while "RED" or "RED:x"
    // gives RED with 1 tap.
    val steps = remember(sequence) {
        sequence.map { entry ->
            val parts = entry.split(":")
            val colorName = parts.getOrNull(0) ?: "GREEN"
            val taps = parts.getOrNull(1)?.toIntOrNull() ?: 1
            ColorInstruction(colorName, taps)
        }
    }
    // currentIndex is the step being played and tapCount is the number of correct taps made on it
    // so far. Both are changed only in handleColorTap.
    val currentIndex = remember { mutableStateOf(0) }
    val tapCount = remember { mutableStateOf(0) }
    val wrongTap = remember { mutableStateOf(false) }
    val finished = remember { mutableStateOf(false) }
    // Countdown in whole seconds, starting at 90.
    val secondsLeft = remember { mutableStateOf(90) }
    // Keyed on the finished flag, so the effect restarts when the round finishes. The restarted
    // loop then exits at once, and the check below keeps onTimeUp from firing after a win.
    LaunchedEffect(isFinished(finished)) {
        while (!finished.value && secondsLeft.value > 0) {
            delay(1000)
            secondsLeft.value = secondsLeft.value - 1
        }
        if (!finished.value && secondsLeft.value <= 0) {
            onTimeUp()
        }
    }
    // Fades the card border to red while wrongTap is set and back to transparent, over 150 ms.
    val borderColor by animateColorAsState(
        targetValue = if (wrongTap.value) Color(0xFFDC2626) else Color.Transparent,
        animationSpec = tween(150),
        label = "borderColor",
    )
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFDDEAF8)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFB8D4F0))
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            IconButton(onClick = onClose, modifier = Modifier.size(40.dp).align(Alignment.CenterStart)) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = Color(0xFF1A237E))
            }
            Text(
                text = "Colour Tap",
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF1A237E),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // Shows the time as mm:ss, so 75 seconds reads "01:15". The text turns red from 15
            // seconds down.
            Text(
                text = String.format("%02d:%02d", secondsLeft.value / 60, secondsLeft.value % 60),
                modifier = Modifier.align(Alignment.CenterEnd),
                color = if (secondsLeft.value <= 15) Color(0xFFDC2626) else Color(0xFF1A237E),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The counter is capped at 10 and always reads "/10", whatever the number of steps.
        val shownIndex = currentIndex.value
        Text(
            text = (if (shownIndex > 10) 10 else shownIndex).toString() + "/10",
            color = Color(0xFF1A237E),
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Falls back to a single GREEN tap when the index is past the last step, which happens
        // after the final step is done.
        val step = steps.getOrNull(currentIndex.value) ?: ColorInstruction("GREEN", 1)
        // Turns the name into title case for display, so "BLUE" becomes "Blue".
        var displayName = step.colorName.lowercase(Locale.ROOT)
        if (displayName.length > 0) {
            displayName = displayName[0].toString().uppercase(Locale.ROOT) + displayName.substring(1)
        }
        // Taps still needed on this step, never shown below 1. With taps 3 and tapCount 1 it reads
        // "Tap Orange 2 times".
        var remaining = step.taps - tapCount.value
        if (remaining < 1) {
            remaining = 1
        }
        // Name matching ignores case. Any colour not listed is drawn in the same navy as the
        // header text.
        val stepColor = when (step.colorName.uppercase(Locale.ROOT)) {
            "ORANGE" -> Color(0xFFE65100)
            "PURPLE" -> Color(0xFF7B1FA2)
            "YELLOW" -> Color(0xFFF57F17)
            "BLUE" -> Color(0xFF1565C0)
            "GREEN" -> Color(0xFF2E7D32)
            else -> Color(0xFF1A237E)
        }
        // Only the colour name is styled in its own colour. The plural "s" is added only when more
        // than one tap remains.
        val instruction = buildAnnotatedString {
            append("Tap ")
            withStyle(SpanStyle(color = stepColor, fontWeight = FontWeight.Bold)) {
                append(displayName)
            }
            append(" " + remaining + " time" + (if (remaining > 1) "s" else ""))
        }
        Text(
            text = instruction,
            color = Color(0xFF334155),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The border is 4 dp only while wrongTap is true, and otherwise has no width.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .border(
                    width = if (wrongTap.value) 4.dp else 0.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(24.dp),
                ),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // One button per distinct colour, in order of first appearance. The default
                // sequence gives GREEN, BLUE, ORANGE, YELLOW, PURPLE.
                steps.map { it.colorName }.distinct().forEach { colorName ->
                    Button(
                        onClick = {
                            handleColorTap(
                                steps, scope, finished, currentIndex, tapCount, resultChannel, sequence, wrongTap, colorName,
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(text = colorName)
                    }
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Reads the flag's current value. Because this happens during composition, the LaunchedEffect key
 * follows the flag.
 */
fun isFinished(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Shows the leaderboard for the selected tab, with the current user's own row pinned below the
 * list when the ViewModel provides one.
 */
@Composable
fun LeaderboardScreen(viewModel: LeaderboardViewModel = hiltViewModel(), onBack: () -> Unit) {
    val uiState = viewModel.uiState.collectAsState()
    // Starts the load once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadLeaderboard()
    }
    // Any value the ViewModel emits on events is treated as a request to leave, and calls onBack.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect { onBack() }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFDDEAF8))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(4.dp),
        ) {
            // Tab index 0, 1 or 2 is passed to setTab and compared with selectedTab.
            // LeaderboardRow's category values use the same numbering.
            listOf("Coins", "Streaks", "Escapes").forEachIndexed { tab, label ->
                LeaderboardTab(label, uiState.value.selectedTab == tab, { viewModel.setTab(tab) }, Modifier.weight(1f))
            }
        }
        Card(
            modifier = Modifier.fillMaxWidth().weight(1f),
            shape = RoundedCornerShape(28.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            val state = uiState.value
            LazyColumn(modifier = Modifier.padding(16.dp)) {
                // Ranks are 1-based list positions, so the first entry gets rank 1 and its medal
                // image.
                itemsIndexed(state.entries) { index, entry ->
                    LeaderboardRow(rank = index + 1, entry = entry, category = state.category)
                }
            }
            // Five placeholder rows appear only while nothing has loaded yet. Once entries exist,
            // they are shown even during a reload.
            if (state.entries.isEmpty() && state.isLoading) {
                Column(modifier = Modifier.padding(16.dp)) {
                    (1..5).forEach { LeaderboardPlaceholderRow(it) }
                }
            }
        }
        // The user's own rank under the list, for the selected tab.
        val state = uiState.value
        val me = state.currentUserDto
        if (me != null) {
            Spacer(modifier = Modifier.height(8.dp))
            // A missing rank falls back to 0, which is drawn as "0.". The constructor arguments
            // are positional, so they must follow LeaderboardEntryDto's parameter order.
            LeaderboardRow(
                rank = state.currentUserRank ?: 0,
                entry = LeaderboardEntryDto(me.uid, me.nickname, me.coins, me.streakCount, me.bestStreak, me.escapeCount),
                category = state.category,
                isCurrentUser = true,
            )
        }
    }
}

/**
 * The clip comes before clickable, so the touch area and ripple follow the circle, not the square
 * box.
 */
@Composable
fun RoundImageButton(imageRes: Int, contentDescription: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(100.dp)
            .clip(CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(100.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Applies one button press to the shared round state. It does nothing once the round is finished
 * or the index has passed the last step.
 */
fun handleColorTap(
    steps: List<ColorInstruction>,
    scope: CoroutineScope,
    finished: MutableState<Boolean>,
    currentIndex: MutableState<Int>,
    tapCount: MutableState<Int>,
    resultChannel: SendChannel<List<String>>,
    sequence: List<String>,
    wrongTap: MutableState<Boolean>,
    colorName: String,
) {
    if (!finished.value && currentIndex.value < steps.size) {
        val step = steps[currentIndex.value]
        // Colour matching ignores case. A wrong colour never resets tapCount, so the progress on
        // the current step is kept.
        if (colorName.equals(step.colorName, ignoreCase = true)) {
            tapCount.value = tapCount.value + 1
            // Completing a step resets the tap count and moves to the next step. A step parsed
            // with 0 or fewer taps finishes on its first correct tap.
            if (tapCount.value >= step.taps) {
                tapCount.value = 0
                currentIndex.value = currentIndex.value + 1
                // After the last step, the round is marked finished, which stops the timer. The
                // whole original sequence is then sent from a coroutine, because send can suspend.
                if (currentIndex.value >= steps.size) {
                    finished.value = true
                    scope.launch {
                        resultChannel.send(sequence)
                    }
                }
            }
        } else {
            // Flashes the red border for 300 ms. Each wrong press launches its own flash.
            scope.launch {
                wrongTap.value = true
                delay(300)
                wrongTap.value = false
            }
        }
    }
}

/**
 * Skeleton row shown while loading. Its widths (36 dp rank, 40 dp circle, 90 dp value column)
 * match LeaderboardRow, so the rows line up.
 */
@Composable
fun LeaderboardPlaceholderRow(rank: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.width(36.dp), contentAlignment = Alignment.Center) {
            Text(
                text = "$rank.",
                color = Color(0xFF8E9CAA),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0xFFEEEEEE)),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Box(
            modifier = Modifier
                .width(80.dp)
                .height(12.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0xFFEEEEEE)),
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "-",
            modifier = Modifier.width(90.dp),
            color = Color(0xFF8E9CAA),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Draws one ranked player: a medal or rank number, an initial avatar, the nickname, and the value
 * for the chosen category. The current user's row gets a tinted rounded background and slightly
 * wider padding.
 */
@Composable
fun LeaderboardRow(rank: Int, entry: LeaderboardEntryDto, category: Int, isCurrentUser: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth().then(
            if (isCurrentUser) {
                Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFEBF3FA))
                    .padding(horizontal = 8.dp, vertical = 6.dp)
            } else {
                Modifier.padding(horizontal = 4.dp, vertical = 6.dp)
            },
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.width(36.dp), contentAlignment = Alignment.Center) {
            // Ranks 1 to 3 get medal images, and every other rank, including 0, is shown as text
            // such as "4.".
            when (rank) {
                1 -> Image(
                    painter = painterResource(2131165190),
                    contentDescription = "Rank 1 Medal",
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit,
                )
                2 -> Image(
                    painter = painterResource(2131165191),
                    contentDescription = "Rank 2 Medal",
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit,
                )
                3 -> Image(
                    painter = painterResource(2131165192),
                    contentDescription = "Rank 3 Medal",
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit,
                )
                else -> Text(
                    text = "$rank.",
                    color = Color(0xFF5C6B8A),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // A null or blank nickname is shown as "User". That leaves the trimmed name non-empty, so
        // the initial is always one character: " zed" gives "Z".
        val nickname = entry.nickname?.takeUnless { it.isBlank() } ?: "User"
        val initial = nickname.trim().take(1).uppercase(Locale.ROOT)
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0xFFFFC107)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = initial,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = nickname,
            modifier = Modifier.weight(1f),
            color = Color(0xFF1A237E),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
        Row(
            modifier = Modifier.width(90.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Category 0 shows coins with an icon, 1 shows bestStreak and 2 shows escapeCount. Any
            // other value leaves the column empty.
            when (category) {
                0 -> {
                    Image(
                        painter = painterResource(2131165202),
                        contentDescription = "Coins",
                        modifier = Modifier.size(20.dp),
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // Uses the default locale's number format, so 12345 coins may show as
                    // "12,345".
                    Text(
                        text = NumberFormat.getNumberInstance().format(entry.coins),
                        color = Color(0xFF1A237E),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                1 -> Text(
                    text = entry.bestStreak.toString(),
                    color = Color(0xFF1A237E),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
                2 -> Text(
                    text = entry.escapeCount.toString(),
                    color = Color(0xFF1A237E),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
                else -> {}
            }
        }
    }
}

/**
 * One pill-shaped tab. Selection changes only its background and its text colour and weight, and
 * the caller supplies the width through modifier.
 */
@Composable
fun LeaderboardTab(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) Color(0xFFE3EDF8) else Color.Transparent)
            .clickable { onClick() }
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = Color(if (selected) 0xFF1E88E5 else 0xFF8E9CAA),
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
