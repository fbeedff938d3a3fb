/*
 * Reacts to a tap on one bubble by comparing its number with the smallest number in the items
 * list. Taps are ignored while an animation runs or before animations have started. Otherwise it
 * sets the animating flag and primes the animatables for the tapped bubble. Tapping the smallest
 * number resets the matching index and launches the pulse animation. Any other tap counts an
 * attempt and launches the wave animation.
 */
package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.actions.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckCompletionAction(
    private val item: BubbleState,
    private val items: List<BubbleState>,
    private val coroutineScope: CoroutineScope,
    private val isAnimatingState: MutableState<Boolean>,
    private val animationStartedState: MutableState<Boolean>,
    private val pulseAnimatables: MutableList<Animatable<Float, AnimationVector1D>>,
    private val flowAnimatables: MutableList<Animatable<Float, AnimationVector1D>>,
    private val waveAnimatables: MutableList<Animatable<Float, AnimationVector1D>>,
    private val matchingIndexState: MutableState<Int>,
    private val onTapBubbleState: MutableState<Boolean>,
    private val onComplete: CompletionCallback,
    private val matchesState: MutableState<Int>,
    private val attemptsState: MutableState<Int>,
    private val gameState: List<BubbleState>,
    private val gameTimeMillis: (Int, Boolean, Boolean, Any?) -> Unit,
    private val actualOnComplete: ContextCallback,
    private val isGameFinishedState: MutableState<Boolean>,
    private val gameStartedState: MutableState<Boolean>,
    private val isLoadedState: MutableState<Boolean>,
    private val gameAwardXpState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The animating flag is set true below before either launch, so later taps are dropped for
        // as long as it stays true.
        if (isAnimatingState.value || !animationStartedState.value) return
        // Guards the first iterator.next() call below, which would throw on an empty list.
        if (items.isEmpty()) return
        // Smallest number among the listed bubbles
        val iterator = items.listIterator()
        // Example: numbers 4, 2, 7 give min 2, so only the bubble numbered 2 takes the pulse
        // branch.
        var min = iterator.next().number
        while (iterator.hasNext()) {
            val next = iterator.next().number
            if (min > next) {
                min = next
            }
        }
        isAnimatingState.value = true
        initBubbleAnimations(pulseAnimatables, flowAnimatables, waveAnimatables, item)
        val item2 = item
        if (item2.number == min) {
            matchingIndexState.value = 0
            coroutineScope.launch {
                pulseAnimation(pulseAnimatables, item2, flowAnimatables, items, onTapBubbleState, onComplete, matchesState, isAnimatingState)
            }
        } else {
            // A wrong tap increments both the matching index and the attempts count.
            matchingIndexState.value++
            attemptsState.value++
            coroutineScope.launch {
                waveAnimation(waveAnimatables, item2, items, flowAnimatables, gameState, gameTimeMillis, actualOnComplete, matchingIndexState, isGameFinishedState, gameStartedState, isLoadedState, gameAwardXpState, pulseAnimatables, attemptsState, isAnimatingState)
            }
        }
    }
}
