/*
 * Runs the Memory Match game as a composable: six cards in a three-column grid, a 60-second timer
 * and the user's TickPass count. All game state lives in remembered mutable states that separate
 * LaunchedEffect coroutines share. One effect loads the deck and the TickPass count, one reacts to
 * each second pick, one checks the pair count and one counts down. The pass check and the
 * countdown receive the same reported flag and onResult. Taps go through FlipCardAction, which
 * writes the picks that the matching effect reads.
 */
package app.game2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import entrypoint.AppEntryPoint
import app.game.GameResult
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay

/** The shape colours of the three pairs. */
private fun shapeColour(shapeName: String): Color = when (shapeName) {
    "RED" -> Color(0xFFE53935)
    "BLUE" -> Color(0xFF1E88E5)
    else -> Color(0xFF43A047)
}

/**
 * Memory Match: six cards in three pairs, 60 seconds. Matching all three pairs passes
 * ([CheckPassedContinuation]); the timer reaching zero fails.
 */
@Composable
fun MemoryMatchGame(onResult: (GameResult) -> Unit) {
    val context = LocalContext.current
    // Keyed on context, so the entry point is looked up again only when the context changes.
    val entryPoint = remember(context) {
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)
    }
    // These states survive recomposition but start over if MemoryMatchGame leaves the composition.
    val tickPassCount = remember { mutableStateOf(0) }
    val cards = remember { mutableStateOf(emptyList<MemoryCard>()) }
    val firstIndex = remember { mutableStateOf<Int?>(null) }
    val secondIndex = remember { mutableStateOf<Int?>(null) }
    val isProcessing = remember { mutableStateOf(false) }
    val secondsLeft = remember { mutableStateOf(60) }
    val reported = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Runs once when the game enters composition; until it fills cards, the grid has no rows.
        ShuffleCardsContinuation(entryPoint.supabaseClientManager(), entryPoint.supabaseApi(), tickPassCount, cards).run()
    }
    // Restarts whenever the second pick changes, including when it is set back to null; a change
    // cancels any run still in progress.
    LaunchedEffect(secondIndex.value) {
        matchCardsCoroutine(secondIndex, firstIndex, cards, isProcessing)
    }
    // Each matched pair marks two cards, so four matched cards give 2 pairs, and an odd count
    // rounds down.
    val matchedPairs = cards.value.count { it.isMatched } / 2
    // Runs at the start with 0 and again each time the pair count changes, not on every flip.
    LaunchedEffect(matchedPairs) {
        CheckPassedContinuation(matchedPairs, secondsLeft, onResult, reported).run()
    }
    LaunchedEffect(Unit) {
        countdownCoroutine(secondsLeft, onResult, reported)
    }

    // The timer turns red once 10 seconds or fewer are left.
    val timerColor = if (secondsLeft.value <= 10) Color(0xFFDC2626) else Color(0xFF1A237E)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE8F1FC))
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.size(40.dp))
            Text("Memory Match", color = Color(0xFF1A237E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The count shown starts at 0 until the loading effect sets it.
                Image(painter = painterResource(id = 2131165294), contentDescription = "TickPass", modifier = Modifier.size(32.dp))
                Text(tickPassCount.value.toString(), color = Color(0xFF1A237E), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "Match all 3 pairs within 60 seconds",
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF5C6B8A),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = 2131165295), contentDescription = "Time", modifier = Modifier.size(36.dp))
            // Pads to two digits: 7 seconds shows "00:07" and 60 shows "00:60".
            Text("00:" + secondsLeft.value.toString().padStart(2, '0'), color = timerColor, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Text("TIME LEFT", color = Color(0xFF5C6B8A), fontSize = 10.sp)
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Indices are split into rows of three, so six cards make two rows, and a last row may
        // hold fewer.
        cards.value.indices.chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each card gets weight 1, so the cards in a row share its width equally;
                // FlipCardAction receives the card's index and the shared pick states.
                row.forEach { index ->
                    MemoryCardView(
                        card = cards.value[index],
                        modifier = Modifier.weight(1f),
                        onClick = FlipCardAction(index, isProcessing, cards, firstIndex, secondIndex)
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text("Remember card positions!", color = Color(0xFF1A237E), fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun MemoryCardView(card: MemoryCard, modifier: Modifier, onClick: () -> Unit) {
    // Face-up or matched cards turn to 180 degrees over 300 ms; the others turn back to 0.
    val rotation by animateFloatAsState(
        targetValue = if (card.isFaceUp || card.isMatched) 180f else 0f,
        animationSpec = tween(300),
        label = "cardFlip"
    )
    Box(
        modifier = modifier
            .aspectRatio(0.75f)
            .graphicsLayer {
                rotationY = rotation
                // Scaling the camera distance by density keeps the flip's perspective alike across
                // screen densities.
                cameraDistance = 12f * density
            }
            .clip(RoundedCornerShape(12.dp))
            .background(if (rotation > 90f) Color.White else Color(0xFF1A237E))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Past 90 degrees the card has turned more than halfway, so its face shows; the background
        // switches at the same point.
        if (rotation > 90f) {
            Canvas(modifier = Modifier.size(48.dp)) {
                // The radius is half the shorter side, so the circle fills the 48 dp box.
                drawCircle(color = shapeColour(card.shapeName), radius = minOf(size.width, size.height) / 2f)
            }
        } else {
            Text("?", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        }
    }
}
