/*
 * Shakes a bubble's label value, then branches on timer. Below 2, it passes timer and gameEnded to
 * action. Otherwise it resets timer, spawns one bubble, scales in the first bubble of state and
 * reports snapshot copies through viewModel. showResults is cleared in finally, even if cancelled.
 */
package app.game2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun sequenceAnimator(
    key: CoroutineScope,
    labels: MutableMap<Int, Animatable<Float, *>>,
    iteration: BubbleState,
    state: MutableList<BubbleState>,
    current: MutableMap<Int, Animatable<Float, *>>,
    snapshot: SnapshotStateList<Any>,
    viewModel: (Int, Int, Any, List<Any>) -> Unit,
    action: (Int, Int) -> Unit,
    timer: MutableState<Int>,
    snap: MutableState<Any>,
    key2: MutableState<Any>,
    shake: MutableState<Any>,
    result: MutableState<Any>,
    targets: MutableMap<Int, Animatable<Float, *>>,
    gameEnded: MutableState<Int>,
    showResults: MutableState<Boolean>
) {
    try {
        // Four 50 ms steps take the value through 6, -6, 6 and back to 0, about 200 ms in all.
        labels[iteration.id]!!.apply {
            animateTo(6f, tween(50))
            animateTo(-6f, tween(50))
            animateTo(6f, tween(50))
            animateTo(0f, tween(50))
        }
        BubbleGameScreen.bubbleDrawables
        if (timer.value < 2) {
            action(timer.value, gameEnded.value)
        } else {
            timer.value = 0
            app.game2.BubbleGameScreen.spawnBubbles(snapshot, state, snap, key2, shake, result, targets, current, labels, 1)
            // first() throws if state is still empty after spawning.
            val h = state.first()
            current[h.id]?.apply {
                // Snapping to 0 first makes the launched scale-in grow from nothing, and launching
                // in key lets this function return without waiting 400 ms.
                snapTo(0f)
                key.launch { scaleInAnimation(this@apply) }
            }
            // viewModel receives two separate copies, so later changes to snapshot do not reach
            // them.
            val s = snapshot.toList()
            viewModel(0, gameEnded.value, s, s.toList())
        }
    } finally {
        showResults.value = false
    }
}
