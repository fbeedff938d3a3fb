/*
 * Runs a timed round in Compose where the player taps numbered bubbles from the lowest value to
 * the highest within 60 seconds. AscendingOrderGame keeps all round state in remembered Compose
 * state and measures its 420 dp play area. It then asks spawnBubbles to place the first
 * bubbleCount bubbles. spawnBubbles picks numbers from 1 to 99 that are not on screen, finds
 * spaced-out positions and registers each bubble's animations through initBubbleAnimations.
 * occupiedNumbers and the bubbles list are shared between the screen and spawnBubbles and must
 * change together, because the correct tap is decided from occupiedNumbers alone. Two wrong taps
 * in a row call spawnBubbles again for one extra bubble, and callbacks report the outcomes to the
 * caller.
 */
package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import entrypoint.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlin.math.sqrt
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drawable resource ids passed to painterResource for the bubble art; spawnBubbles cycles through
 * them by index, so adding or removing entries changes which image each new bubble gets.
 */
val bubbleDrawables = listOf(
    2131165237, 2131165278, 2131165195, 2131165301, 2131165227, 2131165275
)

/**
 * Drawn size of each bubble; spawnBubbles converts it to pixels to keep every bubble fully inside
 * the play area.
 */
val bubbleSize = 80.dp
/**
 * Least distance wanted between the top-left corners of any two bubbles; with 80 dp bubbles this
 * leaves a gap of at least 10 dp along the line joining them.
 */
val bubbleSpacing = 90.dp

/**
 * Hosts one round and reports through callbacks. onPassed fires once the last bubble is cleared
 * and onTimeUp when the countdown reaches zero. onWrongTap gets the current run of wrong taps and
 * the total, and onPenaltyBubble fires after each extra bubble. timeUpOverlay is composed over the
 * play area only after the round fails.
 */
@Composable
fun AscendingOrderGame(title:String, bubbleCount:Int,timeUpOverlay: @Composable ()->Unit, onPassed:()->Unit,
         onTimeUp:()->Unit, onWrongTap: (Int, Int) -> Unit = { _, _ -> },
         onPenaltyBubble: (Int, Int, List<Int>, List<Int>) -> Unit = { _, _, _, _ -> }) {

    // Seconds left; the countdown effect decrements it, and each recomposition reads it for the
    // label, its color and the pulse.
    var seconds by remember { mutableStateOf(60) }
    // Starts at 0 and is shown next to the pass icon until the fetch effect stores the value that
    // getTickPasses returns.
    val tickPasses = remember { mutableStateOf(0) }
    // Play-area and bubble sizes in pixels, all 0 until the measuring effect fills them; they are
    // MutableState so spawnBubbles can read the current values when a tap handler calls it later.
    val containerWidth = remember { mutableStateOf(0f) }
    val containerHeight = remember { mutableStateOf(0f) }
    val bubbleSizePx = remember { mutableStateOf(0f) }
    val bubbleMinDistance = remember { mutableStateOf(0f) }
    // Values of the bubbles still on screen, in spawn order. The smallest entry is the only
    // correct next tap, so every bubble's value must be in this list and must leave it when its
    // bubble is removed.
    val occupiedNumbers = remember { mutableStateListOf<Int>() }
    // Bubbles being drawn; a correct tap removes one, and an empty list right after that tap means
    // the round is passed.
    val bubbles = remember { mutableStateListOf<BubbleState>() }
    val bubblesSpawned = remember { mutableStateOf(false) }
    val tappedCount = remember { mutableStateOf(0) }
    // Wrong taps since the last correct tap or the last penalty; it resets on reaching 2, so
    // onWrongTap only ever sees 1 or 2.
    val consecutiveWrong = remember { mutableStateOf(0) }
    // Never reset during the round; passed to both onWrongTap and onPenaltyBubble.
    val totalWrongTaps = remember { mutableStateOf(0) }
    val lastTapped = remember { mutableStateOf(0) }
    // Either flag disables bubble taps; isFailed also shows timeUpOverlay.
    val isPassed = remember { mutableStateOf(false) }
    val isFailed = remember { mutableStateOf(false) }
    // Animatables keyed by bubble id, created by initBubbleAnimations. drawScale scales the whole
    // bubble, shadowScale is bumped on a wrong tap, and textScale grows the number label from 0.
    val drawScaleAnims = remember { mutableStateMapOf<Int, Animatable<Float, AnimationVector1D>>() }
    val shadowScaleAnims = remember { mutableStateMapOf<Int, Animatable<Float, AnimationVector1D>>() }
    val textScaleAnims = remember { mutableStateMapOf<Int, Animatable<Float, AnimationVector1D>>() }

    // Needed for the wrong-tap animation, because animateTo suspends and the click handler cannot.
    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current
    // Looked up once per context; it supplies the backend objects used to load the pass count.
    val entryPoint = remember(context) {
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)
    }
    val supabaseApi = entryPoint.supabaseApi()
    val supabaseClientManager = entryPoint.supabaseClientManager()
    LaunchedEffect(Unit) {
        tickPasses.value = supabaseApi.getTickPasses(supabaseClientManager)
    }

    // Countdown; reaching zero fails the round
    LaunchedEffect(Unit) {
        // The timer ticks once a second from 60 and stops at zero. Then isFailed disables all taps
        // and shows timeUpOverlay over the play area.
        while (seconds > 0) {
            delay(1000)
            seconds--
        }
        // Reached only when the loop ends at zero; if the screen leaves composition first, the
        // effect is cancelled inside delay and neither line runs.
        isFailed.value = true
        onTimeUp()
    }

    // Red for the last ten seconds and dark blue before that: 11 shows blue, 10 shows red.
    val timerColor = if (seconds <= 10) Color(0xFFDC2626) else Color(0xFF1A237E)
    val infiniteTransition = rememberInfiniteTransition(label = "ui")
    // Pulses between 1 and 1.1, reversing every 500 ms, only from 10 down to 1. At 0 and above 10
    // a fixed 1f is used, so the label stops pulsing when time is up.
    val timerPulse: State<Float> = if (seconds <= 10 && seconds > 0) {
        infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 1.1f,
            animationSpec = infiniteRepeatable(
                animation = tween(500, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "timerPulse"
        )
    } else {
        remember { mutableStateOf(1f) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE8F1FC)),
        contentAlignment = Alignment.TopCenter
    ) {
        // The whole screen scrolls, since the fixed 420 dp play area plus the header and help card
        // can exceed the screen height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Roughly balances the pass counter on the right, so SpaceBetween keeps the title
                // near the center.
                Spacer(modifier = Modifier.size(40.dp))
                Text(
                    "Ascending Order",
                    color = Color(0xFF1A237E),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(id = 2131165294),
                        contentDescription = "TickPass",
                        modifier = Modifier.size(32.dp)
                    )
                    Text(
                        tickPasses.value.toString(),
                        color = Color(0xFF1A237E),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                "Tap all bubbles from lowest to highest!",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF5C6B8A),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(horizontal = 32.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.scale(timerPulse.value),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = 2131165295),
                        contentDescription = "Time",
                        modifier = Modifier.size(36.dp)
                    )
                    // The minutes are always 00; padStart turns 7 into 00:07, and the starting
                    // value shows as 00:60.
                    Text(
                        "00:" + seconds.toString().padStart(2, '0'),
                        color = timerColor,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text("TIME LEFT", color = Color(0xFF5C6B8A), fontSize = 10.sp)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CircleShape)
                    .background(Color(0xFFD6E4FF))
                    .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the hint take the remaining width and wrap, keeping the 48 dp
                // image on the row.
                Text(
                    buildAnnotatedString {
                        append("Tap in ascending order: ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append("lowest to highest.")
                        }
                    },
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF1A237E),
                    fontSize = 13.sp
                )
                Image(
                    painter = painterResource(id = 2131165197),
                    contentDescription = "Brain",
                    modifier = Modifier.size(48.dp)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Read here during composition, because the measuring effect runs in a coroutine where
            // composition locals cannot be read.
            val density = LocalDensity.current
            // Gives the effect below maxWidth, the column's inner width, and maxHeight, the fixed
            // 420 dp.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(420.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xFFD6E4FF))
            ) {
                // Measure the play area and place the first bubbles
                LaunchedEffect(Unit) {
                    // At density 2.75, 80 dp becomes 220 px and 90 dp becomes 247.5 px; all
                    // placement math in spawnBubbles works in these pixels.
                    with(density) {
                        containerWidth.value = maxWidth.toPx()
                        containerHeight.value = maxHeight.toPx()
                        bubbleSizePx.value = bubbleSize.toPx()
                        bubbleMinDistance.value = bubbleSpacing.toPx()
                    }
                    // The guard stops a rerun of this effect from adding a second starting set.
                    // The first batch has bubbleCount bubbles; later penalty batches have one.
                    if (!bubblesSpawned.value) {
                        spawnBubbles(
                            occupiedNumbers, bubbles, containerWidth, containerHeight, bubbleSizePx,
                            bubbleMinDistance, drawScaleAnims, shadowScaleAnims, textScaleAnims, bubbleCount
                        )
                        bubblesSpawned.value = true
                    }
                }

                // Each bubble is placed by its pixel offset from the box's top-left; drawing
                // follows spawn order, so later bubbles draw over earlier ones.
                bubbles.forEach { bubble ->
                    val drawScale = drawScaleAnims[bubble.id]?.value ?: 1f
                    // Falls back to 0, which hides the number, until the bubble's Animatable
                    // exists.
                    val textScale = textScaleAnims[bubble.id]?.value ?: 0f
                    // Keyed by bubble id, so it runs again only when the id at this position
                    // changes; animating an already grown label to 1 changes nothing visible.
                    // animateTo uses the default spring.
                    LaunchedEffect(bubble.id) {
                        textScaleAnims[bubble.id]?.animateTo(1f)
                    }
                    Box(
                        modifier = Modifier
                            .offset { IntOffset(bubble.x.toInt(), bubble.y.toInt()) }
                            .size(bubbleSize)
                            .scale(drawScale)
                            .clickable(enabled = !isPassed.value && !isFailed.value) {
                                // Correct only when this bubble holds the smallest value still on
                                // screen: with 12, 45 and 7 showing, only 7 is accepted, then 12,
                                // then 45. The value and its bubble are removed together, keeping
                                // occupiedNumbers in step with bubbles.
                                if (bubble.value == occupiedNumbers.minOrNull()) {
                                    occupiedNumbers.remove(bubble.value)
                                    bubbles.remove(bubble)
                                    tappedCount.value++
                                    lastTapped.value = bubble.value
                                    consecutiveWrong.value = 0
                                    // Checked only after a correct tap, since only that path
                                    // shrinks the list.
                                    if (bubbles.isEmpty()) {
                                        isPassed.value = true
                                        onPassed()
                                    }
                                } else {
                                    // onWrongTap receives the run length before any reset, so the
                                    // second wrong tap in a row reports 2 and then triggers the
                                    // penalty.
                                    consecutiveWrong.value++
                                    totalWrongTaps.value++
                                    onWrongTap(consecutiveWrong.value, totalWrongTaps.value)
                                    // Scales the tapped bubble's shadow up to 1.2 and then back to
                                    // 1, one after the other, each with the default spring.
                                    coroutineScope.launch {
                                        shadowScaleAnims[bubble.id]?.animateTo(1.2f)
                                        shadowScaleAnims[bubble.id]?.animateTo(1f)
                                    }
                                    // Two wrong taps in a row add one more bubble
                                    if (consecutiveWrong.value >= 2) {
                                        // Reset first, so two more wrong taps are needed for the
                                        // next penalty: wrong taps 1 and 2 add a bubble, 3 alone
                                        // does not, and 4 adds another.
                                        consecutiveWrong.value = 0
                                        // Uses the stored pixel sizes; the new bubble avoids
                                        // existing positions and gets a number not already
                                        // showing.
                                        spawnBubbles(
                                            occupiedNumbers, bubbles, containerWidth, containerHeight,
                                            bubbleSizePx, bubbleMinDistance, drawScaleAnims, shadowScaleAnims,
                                            textScaleAnims, 1
                                        )
                                        // Reports the fixed run length 2, the total wrong taps,
                                        // the values in spawn order including the new one, and the
                                        // same values sorted, which is the order the player must
                                        // now tap.
                                        onPenaltyBubble(2, totalWrongTaps.value, occupiedNumbers.toList(), occupiedNumbers.sorted())
                                    }
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = bubble.drawable),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                        Text(
                            bubble.value.toString(),
                            modifier = Modifier.scale(textScale),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // Composed after the bubbles, so the overlay draws above them inside the play
                // area.
                if (isFailed.value) {
                    timeUpOverlay()
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(16.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // Static help text that does not change with the round's state.
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(id = 2131165250),
                            contentDescription = "Info",
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            "How to Play",
                            color = Color(0xFF1A237E),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        "6 bubbles float on screen with numbers from 1 to 99.",
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = Color(0xFF5C6B8A),
                        fontSize = 12.sp
                    )
                    Text(
                        "Tap bubbles in order from lowest to highest.",
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = Color(0xFF5C6B8A),
                        fontSize = 12.sp
                    )
                    Text(
                        "2 continuous wrong taps in a row adds 1 new bubble to the screen.",
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = Color(0xFF5C6B8A),
                        fontSize = 12.sp
                    )
                    Text(
                        "Tap all bubbles correctly before time runs out = PASS.",
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = Color(0xFF5C6B8A),
                        fontSize = 12.sp
                    )
                    Text("Timer hits zero = FAIL.", color = Color(0xFF5C6B8A), fontSize = 12.sp)
                    // Leaves room so the text stays clear of the image aligned to the card's
                    // bottom end.
                    Spacer(modifier = Modifier.height(80.dp))
                }
                Image(
                    painter = painterResource(id = 2131165255),
                    contentDescription = "Brain",
                    modifier = Modifier
                        .height(100.dp)
                        .align(Alignment.BottomEnd)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}


/**
 * Creates the three Animatables for a new bubble and skips any map that already has an entry for
 * its id, so running animations are not replaced. Draw and shadow scales start at full size 1.
 * Text starts at 0, so the number grows in when the screen animates it to 1.
 */
fun initBubbleAnimations(
    drawScaleAnims: SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    shadowScaleAnims: SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    textScaleAnims: SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    bubble: BubbleState
) {
    if (!drawScaleAnims.containsKey(bubble.id)) {
        drawScaleAnims[bubble.id] = Animatable(1f)
    }
    if (!shadowScaleAnims.containsKey(bubble.id)) {
        shadowScaleAnims[bubble.id] = Animatable(1f)
    }
    if (!textScaleAnims.containsKey(bubble.id)) {
        textScaleAnims[bubble.id] = Animatable(0f)
    }
}

fun spawnBubbles(
    occupiedNumbers:SnapshotStateList<Int>,
    currentBubbles:SnapshotStateList<BubbleState>,
    containerWidth:MutableState<Float>, containerHeight:MutableState<Float>,
    bubbleSizePx:MutableState<Float>, bubbleMinDistance:MutableState<Float>,
    drawScaleAnims:SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    shadowScaleAnims:SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    textScaleAnims:SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    count:Int
) {
    // A set copy gives quick lookups; each new number goes into both the copy and the shared list,
    // so later draws in this call avoid it too.
    val occupied = occupiedNumbers.toMutableSet()
    // Existing bubbles plus those placed earlier in this call, so each new bubble keeps clear of
    // both.
    var positions = currentBubbles.map { Offset(it.x, it.y) }.toMutableList()
    repeat(count) {
        var number: Int
        // Draw until the number is not on screen yet
        do {
            // The upper bound is exclusive, so values run from 1 to 99; the loop can only end
            // while fewer than 99 values are in use.
            number = Random.nextInt(1, 100)
        } while (occupied.contains(number))
        occupied.add(number)
        occupiedNumbers.add(number)

        var x = 0f
        var y = 0f
        var validPosition = false
        var attempts = 0

        // Up to 100 random tries per bubble; if none keeps the minimum distance from every placed
        // bubble, the last sampled spot is used even though it is too close.
        while (!validPosition && attempts < 100) {
            // The range keeps the whole bubble inside the box: a 720 px box with a 220 px bubble
            // gives x in [0, 500). coerceAtLeast stops a negative range when the box is narrower
            // than a bubble or not yet measured, which puts the bubble at 0.
            x = Random.nextFloat() * (containerWidth.value - bubbleSizePx.value).coerceAtLeast(0f)
            y = Random.nextFloat() * (containerHeight.value - bubbleSizePx.value).coerceAtLeast(0f)

            validPosition = true
            for (pos in positions) {
                val dx = pos.x - x
                val dy = pos.y - y
                // Corner-to-corner distance equals the center distance because all bubbles share
                // one size: dx 150 and dy 200 give 250, which passes a 247.5 px minimum.
                val distance = sqrt(dx * dx + dy * dy)
                if (distance < bubbleMinDistance.value) {
                    validPosition = false
                    break
                }
            }

            // Only rejected spots count toward the 100-try limit.
            if (!validPosition) {
                attempts++
            }
        }

        // Added even when the spot fell short of the minimum, so later bubbles in this call still
        // keep clear of it.
        positions.add(Offset(x, y))

        val newBubble = BubbleState(
            id = System.nanoTime().toInt() + it,
            value = number,
            drawable = bubbleDrawables[(currentBubbles.size + it) % bubbleDrawables.size],
            x = x,
            y = y,
            duration = Random.nextInt(1800, 3201)
        )
        // Animations are registered before the bubble joins the list, so the composition that
        // first draws it already finds its entries.
        initBubbleAnimations(drawScaleAnims, shadowScaleAnims, textScaleAnims, newBubble)
        currentBubbles.add(newBubble)
    }
}
