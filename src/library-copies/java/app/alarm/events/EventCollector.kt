/*
 * Handles values delivered in one of two modes. Mode 1 routes UserInteraction events to a Tracker.
 * Presses are added or removed directly, while hover, focus and drag events maintain the layer's
 * list of interactions still in progress, and a change in its last entry launches an alpha
 * animation or a reset. Mode 0 moves an OffsetViewModel to a new packed offset and animates only
 * in some cases. Animations run on the CoroutineScope supplied with the value, so handling returns
 * before they finish.
 */
package app.alarm.events

import app.common.NullChecks
import app.effects.Animations
import app.effects.Dims
import app.effects.Tracker
import app.effects.TrackerAnimation
import app.effects.TrackerReset
import app.game.OffsetUtils
import app.interaction.Cancel
import app.interaction.DragCancel
import app.interaction.DragStart
import app.interaction.DragStop
import app.interaction.FocusIn
import app.interaction.FocusOut
import app.interaction.HoverEnter
import app.interaction.HoverExit
import app.interaction.Press
import app.interaction.Release
import app.interaction.UserInteraction
import app.motion.Easings
import app.motion.OffsetViewModel
import app.motion.TimedSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

            1 -> {
                val k = value as UserInteraction
                val t = owner as Tracker
                val cs = scope as CoroutineScope
                when (k) {
                    is Press -> {
                        // The press is handed to the tracker together with the coroutine scope.
                        t.addPress(k, cs)
                        return
                    }
                    is Release -> {
                        // Release and Cancel remove the press they point to, not the event itself.
                        t.removePress(k.press)
                        return
                    }
                    is Cancel -> { 
                        // A Cancel is handled exactly like a Release.
                        t.removePress(k.press)
                        return
                    }
                    else -> {
                        // The layer holds both the in-progress list and, in current, the top entry
                        // that was last animated.
                        val c = t.layer
                        // Only HoverEnter sets this flag. Focus and drag starts are checked
                        // separately below.
                        val shouldBeActive = k is HoverEnter
                        
                        if (shouldBeActive) {
                            c.interactions.add(k)
                        } else if (k is HoverExit) {
                            // Each ending event removes its matching start event, so the list
                            // holds only interactions still in progress.
                            c.interactions.remove(k.enter)
                        } else if (k is FocusIn) {
                            // Focus and drag starts are added to the list just like hover starts,
                            // so they count toward the top entry.
                            c.interactions.add(k)
                        } else if (k is FocusOut) {
                            c.interactions.remove(k.focus)
                        } else if (k is DragStart) {
                            c.interactions.add(k)
                        } else if (k is DragStop) {
                            c.interactions.remove(k.start)
                        } else if (k is DragCancel) {
                            c.interactions.remove(k.start)
                        } else {
                            // An unrecognised interaction changes nothing and skips the animation
                            // step.
                            return
                        }

                        // The most recent interaction still in progress is the one shown, and
                        // animation runs only when it changes.
                        val currentTop = c.interactions.lastOrNull()
                        // Example: a HoverEnter on an empty list becomes the top and animates
                        // toward Dims.hovered with the default spec. A later HoverExit empties the
                        // list and launches TrackerReset with the default spec.
                        if (c.current != currentTop) {
                            if (currentTop != null) {
                                val anim = c.alphaState
                                // The target follows the event just handled, not currentTop. For
                                // example, a HoverExit that uncovers an earlier FocusIn still
                                // targets 0.0f.
                                val target = when {
                                    // Target values come from the Dims held as alphaState's
                                    // current value.
                                    shouldBeActive -> (anim.value as Dims).hovered
                                    k is FocusIn -> (anim.value as Dims).focused
                                    k is DragStart -> (anim.value as Dims).dragged
                                    else -> 0.0f
                                }
                                // Focus and drag use a linear TimedSpec of 45, and hover uses the
                                // default spec.
                                val spec = if (currentTop is HoverEnter) Animations.defaultSpec
                                           else if (currentTop is FocusIn) TimedSpec(45, easing = Easings.linear)
                                           else if (currentTop is DragStart) TimedSpec(45, easing = Easings.linear)
                                           else Animations.defaultSpec
                                // Launching returns at once, and TrackerAnimation receives the
                                // layer, the target and the spec.
                                cs.launch(block = TrackerAnimation(c, target, spec))
                            } else {
                                // The list is now empty, so the reset spec follows the interaction
                                // that was on top. Drag gets a linear TimedSpec of 150.
                                val oldTop = c.current
                                // Focus resets use the default spec, unlike focus animations,
                                // which use the linear spec of 45.
                                val resetSpec = if (oldTop is HoverEnter) Animations.defaultSpec
                                                else if (oldTop is FocusIn) Animations.defaultSpec
                                                else if (oldTop is DragStart) TimedSpec(150, easing = Easings.linear)
                                                else Animations.defaultSpec

                                // TrackerReset receives the layer and the reset spec, with no
                                // target value.
                                cs.launch(block = TrackerReset(c, resetSpec))
                            }
                            // Storing the new top means the next event animates only on a real
                            // change.
                            c.current = currentTop
                        }
                    }
                }
            }
            /**
             * Example: two finite offsets with the same y but different x jump straight to the new
             * value, while a change in y launches DurationUpdater.
             */
            0 -> {
                val newValue = (value as OffsetUtils).packedValue
                val vm = owner as OffsetViewModel
                val current = (vm.currentValue() as OffsetUtils).packedValue
                // Animates only when both packed values are finite and their y parts differ.
                // Otherwise it jumps straight to the new value.
                if (NullChecks.isFiniteOffset(current) && NullChecks.isFiniteOffset(newValue) && OffsetUtils.y(current) != OffsetUtils.y(newValue)) {
                    val cs = scope as CoroutineScope
                    // Launching returns at once, so emit does not wait for the animation to
                    // finish.
                    cs.launch(block = DurationUpdater(vm, newValue))
                } else {
                    // jumpTo receives a new OffsetUtils wrapping the packed value.
                    vm.jumpTo(OffsetUtils(newValue))
                }
            }

