/*
 * Draws the bubble game screen inside a BoxWithConstraints: a title and tap counter at the top,
 * the visible bubbles in the middle and a warning hint at the bottom. All game state lives in
 * MutableState values and snapshot collections passed in by the caller, so reading them during
 * composition makes the screen recompose when they change. Placement, animation setup and tap
 * handling go to BubbleGameScreen: placeBubbles runs in an effect keyed on the available size,
 * initBubbleAnimations is called for each visible bubble before its animation values are read, and
 * onBubbleClick receives the shared state on every tap.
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
import androidx.compose.foundation.layout.BoxWithConstraintsScope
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import kotlinx.coroutines.CoroutineScope

// main game screen showing all bubbles and game state
class BubbleGameContent(
    private val density: Density,
    private val bubbles: SnapshotStateList<BubbleState>,
    private val showBubbles: MutableState<Boolean>,
    private val gameOver: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int?>,
    private val targetState: MutableState<Any?>,
    private val tapCount: MutableState<Int>,
    private val wrongTapState: SnapshotStateList<Int>,
    private val scaleAnimations: SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    private val alphaAnimations: SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    private val offsetAnimations: SnapshotStateMap<Int, Animatable<Float, AnimationVector1D>>,
    private val maxTaps: Int,
    private val tapCountState: MutableState<Int>,
    private val inputLocked: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val resetState: MutableState<Boolean>,
    private val onFinished: (Boolean) -> Unit,
    private val levelState: MutableState<Int>,
    private val scoreState: MutableState<Int>,
    private val onTapAction: (Int, Boolean, Boolean, (() -> Unit)?) -> Unit,
    private val onBubbleTap: (Int, Boolean) -> Unit
) {
    /**
     * Must be called with the scope of an enclosing BoxWithConstraints; that scope supplies the
     * size used for placement and the align modifier for the top and bottom overlays.
     */
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Both dimensions are Dp values taken from the incoming constraints and serve as effect
        // keys below, so a resize or rotation restarts bubble placement.
        val screenWidth = boxWithConstraintsScope.maxWidth
        val screenHeight = boxWithConstraintsScope.maxHeight

        // places the bubbles again whenever the available size changes
        LaunchedEffect(screenWidth, screenHeight) {
            // Besides size changes, the effect also runs on the first composition, so the initial
            // placement happens here too.
            BubbleGameScreen.placeBubbles(
                screenWidth, screenHeight, density, showBubbles, gameOver, selectedIndex, targetState,
                tapCount, wrongTapState, bubbles, scaleAnimations, alphaAnimations, offsetAnimations
            )
        }

        // "Tap in order" label with the tap counter below it
        Column(
            modifier = with(boxWithConstraintsScope) { Modifier.align(Alignment.TopCenter) }
                .padding(top = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // clip comes before background so the white fill follows the circle shape, and padding
            // comes after it so the 16 dp by 4 dp space lies inside the white pill.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.White)
                    .padding(16.dp, 4.dp)
            ) {
                Text(
                    text = "Tap in order",
                    color = Color(0xFF1A237E),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The counter below clamps the shown value with minOf, so a tap count of 7 against
            // maxTaps 5 reads 5 / 5; the state itself is left unchanged.
            Spacer(modifier = Modifier.height(4.dp))
            // current taps vs max allowed
            Text(
                text = "${minOf(tapCountState.value, maxTaps)} / $maxTaps",
                color = Color(0xFF1A237E),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // all bubbles display area
        if (showBubbles.value) {
            // Bubbles with isVisible false stay in the list but are not drawn or clickable.
            val activeBubbles = bubbles.filter { it.isVisible }
            // initBubbleAnimations gets the three maps and the bubble before any map value is read
            // below; when a map still has no entry for the id, the reads fall back to defaults.
            activeBubbles.forEach { bubble ->
                BubbleGameScreen.initBubbleAnimations(scaleAnimations, alphaAnimations, offsetAnimations, bubble)
                // each bubble floats up and down on its own transition
                val floatTransition = rememberInfiniteTransition(label = "float_${bubble.id}")
                // floatY swings between -10 and 10 pixels, taking floatDuration milliseconds each
                // way, so one full cycle lasts twice that; differing durations keep bubbles out of
                // step.
                val floatY by floatTransition.animateFloat(
                    initialValue = -10f,
                    targetValue = 10f,
                    animationSpec = infiniteRepeatable(
                        tween(bubble.floatDuration, easing = FastOutSlowInEasing),
                        RepeatMode.Reverse
                    ),
                    label = "floatY_${bubble.id}"
                )

                // Reading an Animatable's value during composition makes this block recompose on
                // every frame of that animation; defaults are scale 1, alpha 1 and no horizontal
                // offset.
                val scale = scaleAnimations[bubble.id]?.value ?: 1.0f
                val alpha = alphaAnimations[bubble.id]?.value ?: 1.0f
                val offsetValue = offsetAnimations[bubble.id]?.value ?: 0.0f

                // bubble.x is in pixels and becomes dp, while offsetValue is added as dp; at
                // density 2, x 300 and offset 5 give 155 dp.
                val xPos = with(density) { (bubble.x.toFloat().toDp()) } + offsetValue.dp
                // Every bubble is pushed 80 dp below its stored y; at density 3, y 240 gives 80 dp
                // plus 80, so 160 dp.
                val yPos = with(density) { (bubble.y.toFloat().toDp()) } + 80.dp

                // graphicsLayer changes only drawing, not layout, so growing to 1.3x scale does
                // not move neighbouring bubbles or change the fixed BubbleSize box.
                Box(
                    modifier = Modifier
                        .offset(xPos, yPos)
                        .size(BubbleGameScreen.BubbleSize)
                        .graphicsLayer {
                            // Scaling uses the same factor on both axes around the layer's default
                            // center origin.
                            scaleX = scale
                            scaleY = scale
                            // The local alpha shadows the layer property of that name, so the
                            // receiver must be named explicitly for the assignment to reach the
                            // layer.
                            this.alpha = alpha
                            // floatY is read inside the layer block, so each float frame only
                            // updates the layer instead of recomposing the bubble.
                            translationY = floatY
                        }
                        .clickable(enabled = !inputLocked.value && showBubbles.value) {
                            // Clicks are disabled while inputLocked is true; since it is read
                            // during composition, setting it turns off click handling for every
                            // bubble at once.
                            BubbleGameScreen.onBubbleClick(
                                bubble, bubbles, scope, inputLocked, showBubbles, scaleAnimations,
                                alphaAnimations, offsetAnimations, resetState, tapCountState, onFinished,
                                levelState, scoreState, wrongTapState, onTapAction, onBubbleTap, gameOver,
                                selectedIndex, targetState, tapCount
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The image fills the box, and the number drawn after it sits on top, centered
                    // by contentAlignment.
                    Image(
                        painter = painterResource(bubble.imageRes),
                        contentDescription = "Bubble",
                        modifier = Modifier.fillMaxSize()
                    )
                    // The number sits inside the transformed layer, so it scales, fades and floats
                    // together with its bubble.
                    Text(
                        text = bubble.number.toString(),
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // hint about wrong taps at the bottom
        Row(
            modifier = with(boxWithConstraintsScope) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .padding(12.dp, 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The warning icon and hint are drawn whether or not bubbles are shown.
            Image(
                painter = painterResource(R.drawable.ic_warning),
                contentDescription = "Warning",
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The rule in this text is only displayed here; this class does not count wrong taps
            // itself.
            Text(
                text = "2 wrong taps in a row = 1 new bubble added!",
                color = Color(0xFF5C6B8A),
                fontSize = 12.sp
            )
        }
    }
}
