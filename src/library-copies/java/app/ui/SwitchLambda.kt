/*
 * Holds the bodies of many small callbacks, each chosen by a branch number. They cover saved-state
 * registration, drag-and-drop traversal, back-callback registration, draining a channel on
 * failure, layer transforms, scroll steps, placement for offset, padding, row/column and list
 * layouts, scroll-to-index requests, and text-field updates and drawing. Each branch casts its
 * untyped p, p1, p2 and p3 arguments to the types it needs, so a caller must pass them in that
 * branch's order, and a wrong type fails with ClassCastException. Most branches return
 * unitTrampolineSentinel; the others return a holder, a dispose action, a pivot, a traversal
 * decision or true.
 */
package app.ui

import android.util.Log
import android.view.DragEvent
import androidx.activity.B_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.w_2
import anim.EnterSpec
import anim.EnterSpecImpl
import anim.ExitSpec
import anim.ExitSpecImpl
import anim.VisibilityPhase
import anim.VisibilityState
import app.util.UnreachableStateException
import auth.AuthViewModel
import auth.GoogleIdTokenSignIn
import auth.GoogleSignInApiErrorAction
import auth.GoogleSignInFailedAction
import backhandling.BackCallbackHolder
import callbacks.FailureCallback
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.J_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import dragdrop.DropTargetNode
import drawing.DrawingScope
import drawing.SolidFill
import editing.EditBuffer
import effects.DisposeAction
import flowstate.ChannelHolder
import geom.PointValue
import geometry.OffsetPacking
import graphics.ColorValue
import graphics.ContentScope
import graphics.DrawCanvas
import graphics.Paths
import graphics.ShadowStyle
import graphics.ShapePath
import graphics.TransformPivot
import handlers.UndeliveredHandler
import hittest.DropHitTest
import interaction.TrackedEntry
import interop.DragInfo
import interop.SignInSupport
import layout.RowColumnResult
import lazylist.PlacedListItem
import lazylist.ScrollableListState
import material.MessageHostState
import material.RangePathLambda
import measure.MeasurableItem
import measure.MeasuredItem
import measure.MeasuringScope
import measure.PlacingScope
import modifiers.CrossAlignment
import modifiers.DpOffsetNode
import modifiers.OffsetLayoutNode
import modifiers.OffsetPxNode
import modifiers.PaddingValuesNode
import modifiers.RowColumnData
import nodes.DragAndDropHolder
import nodes.TraversableNode
import nodes.TraversalResult
import overlay.EntryTracker
import platform.DragHolder
import platform.HostView
import result.ActivityOutcome
import rowcolumn.RowColumnHelper
import runtime.ReadableValue
import scrolling.ScrollNode
import scrolling.ScrollReceiver
import shapes.RectFactory
import signinresult.SignInOutcome
import state.ObservableList
import textfield.FieldState
import textfield.FieldValueCallback
import textinput.FieldValue
import textinput.InputSessionHandle
import textinput.OffsetTranslator
import textlayout.MultiLineParagraph
import textlayout.RangeOps
import textlayout.StyledText
import textstyle.Decoration
import textstyle.OverflowMode
import textstyle.UnspecifiedForeground
import units.Direction
import units.IntOffsetValue
import units.PixelDensity
import utilities.ItemProvider
import utilities.ParagraphRanges
import utilities.RangePacking
import utilities.ScrollToIndexJob
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

    constructor(handler: FailureCallback, callback: ChannelHolder) : this(handler, callback, UndeliveredHandler.instance, 5)

    /**
     * unusedFlag is accepted but dropped; only the items, the pinned item and the state are
     * forwarded, and branch 18 casts its inputs to these same three types.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(items: ArrayList<Any?>, pinnedItem: PlacedListItem?, unusedFlag: Boolean, state: MutableValue<*>) : this(items, pinnedItem, state, 18)

        /**
         * Branch 22 compares the span foreground against this instance by identity to decide
         * whether to use the foreground's own alpha and color.
         */
        val unspecifiedForeground = UnspecifiedForeground.instance
        /**
         * This starts as null on each call and is set only by branch 11. A phase with no matching
         * scale spec therefore ends with TransformPivot.DEFAULT.
         */
        var pivotValue: TransformPivot? = null
            0 -> {
                val registry = p1 as StateMapHolder
                // A key may be registered only once while its entry is present; a second
                // registration throws before any state changes.
                if (registry.entries.containsKey(p2)) {
                    throw IllegalArgumentException(("Key " + p2 + " was used multiple times ").toString())
                }
                // Any saved state for the key is removed before the new entry is stored, so the
                // same key is never in both maps at once.
                registry.savedStates.remove(p2)
                val entries = registry.entries
                val entry = p3 as RegistryEntry
                entries[p2] = entry
                return StateHolder(entry, registry, p2, 0)
            }
            2 -> {
                val node = p as DropTargetNode
                val event = p1 as Ref.BooleanRef
                // Acceptance builds up across calls with OR. Once any node accepts, the flag stays
                // true: false or true gives true, and later refusals leave it true.
                val previous = event.element
                val accepted = node.acceptDrop(p2 as DragInfo)
                if (accepted) {
                    ((DragAndDropHolder.of(p3 as DropTargetNode) as HostView).dragAndDropManager as DragHolder).interestedNodes.add(node)
                }
                event.element = previous or accepted
                // The branch always returns true, so the walk continues past each node whether or
                // not it accepted.
                return true
            }
            3 -> {
                val dragTarget = p as TraversableNode
                if (dragTarget is DropTargetNode) {
                    // Only nodes added to interestedNodes by the previous branch are hit-tested.
                    if (((DragAndDropHolder.of(p2 as DropTargetNode) as HostView).dragAndDropManager as DragHolder).interestedNodes.contains(dragTarget)) {
                        val dragEvent = (p3 as DragInfo).event as DragEvent
                        // The drag event's x and y are packed into one offset before the
                        // containment test.
                        if (DropHitTest.containsPoint(dragTarget, OffsetPacking.pack(dragEvent.x, dragEvent.y))) {
                            (p1 as Ref.ObjectRef<Any?>).element = dragTarget
                            // The first interested node that contains the point is stored and
                            // stops the walk, so later nodes are not considered.
                            return TraversalResult.CancelTraversal
                        }
                    }
                }
                return TraversalResult.ContinueTraversal
            }
            4 -> {
                val dispatcher = p1 as B_2
                val lifecycleOwner = p2 as w_2
                val backCallback = p3 as BackCallbackHolder
                // The callback is passed to dispatcher.a with the lifecycle owner. The returned
                // DisposeAction holds the same callback for later cleanup.
                dispatcher.a(lifecycleOwner, backCallback)
                return DisposeAction(backCallback, 3)
            }
            5 -> {
                val th = p as Throwable
                (p1 as Function1<Throwable, Any?>).invoke(th)
                val holder = p2 as ChannelHolder
                (holder.channel as Channel<Any?>).close(th)
                do {
                    val nextResult = (holder.channel as Channel<Any?>).tryReceive()
                    val result = nextResult.getOrNull()
                    // tryReceive on a closed, empty channel fails and getOrNull gives null, which
                    // ends the loop. A buffered null element would also end it early.
                    if (result == null) {
                        break
                    }
                    (p3 as Function2<Any?, Throwable, Any?>).invoke(result, th)
                } while (true)
                return unitTrampolineSentinel
            }
            9 -> {
                val visibility = p3 as VisibilityState
                val holder = p1 as ObservableList
                return StateHolder(holder, p2, visibility)
            }
            10 -> {
                val contentScope = p as ContentScope
                val alphaState = p1 as ReadableValue<Number>?
                contentScope.setLayerAlpha(if (alphaState != null) alphaState.value.toFloat() else 1.0f)
                val scaleState = p2 as ReadableValue<Number>?
                contentScope.setLayerScaleX(if (scaleState != null) scaleState.value.toFloat() else 1.0f)
                // The same scale value is used for both X and Y, so this branch always scales
                // uniformly.
                contentScope.setLayerScaleY(if (scaleState != null) scaleState.value.toFloat() else 1.0f)
                val pivotState = p3 as ReadableValue<TransformPivot>?
                val packedPivot: Long = if (pivotState != null) {
                    pivotState.value.packed
                } else {
                    // Without a pivot state, the pivot falls back to TransformPivot.DEFAULT.
                    TransformPivot.DEFAULT
                }
                contentScope.setLayerPivot(packedPivot)
                return unitTrampolineSentinel
            }
            11 -> {
                val index = (p as VisibilityPhase).ordinal
                val enter = p2 as EnterSpec
                val exit = p3 as ExitSpec
                when (index) {
                    // In phase 0 the enter spec's scale pivot is preferred, and the exit spec is
                    // used only when the enter spec has no scale.
                    0 -> {
                        val enterScale = (enter as EnterSpecImpl).data.scale
                        if (enterScale != null) {
                            pivotValue = TransformPivot(enterScale.pivot)
                        } else {
                            val exitScale = (exit as ExitSpecImpl).data.scale
                            if (exitScale != null) {
                                pivotValue = TransformPivot(exitScale.pivot)
                            }
                        }
                    }
                    // Phase 1 takes p1 as given, so a null p1 also leads to the default pivot
                    // below.
                    1 -> pivotValue = p1 as TransformPivot?
                    2 -> {
                        // Phase 2 reverses the order of phase 0: the exit spec is checked first
                        // and the enter spec second.
                        val exitScale = (exit as ExitSpecImpl).data.scale
                        if (exitScale != null) {
                            pivotValue = TransformPivot(exitScale.pivot)
                        } else {
                            val enterScale = (enter as EnterSpecImpl).data.scale
                            if (enterScale != null) {
                                pivotValue = TransformPivot(enterScale.pivot)
                            }
                        }
                    }
                    else -> throw UnreachableStateException()
                }
                val finalValue = pivotValue?.packed ?: TransformPivot.DEFAULT
                return TransformPivot(finalValue)
            }
            12 -> {
                val offset = (p as Number).toFloat()
                // The sign turns the offset into the scroll direction. Consumption is multiplied
                // back so it can be compared with the original offset.
                val layoutDirection = if ((p1 as ScrollNode).forward) 1.0f else -1.0f
                val scaledOffset = layoutDirection * offset
                val consumed = (p2 as ScrollReceiver).scrollBy(scaledOffset) * layoutDirection
                // For example, offset 10 with forward false calls scrollBy(-10). If that returns
                // -4, consumed is 4, which is less than 10, so the job is cancelled.
                if (abs(consumed) < abs(offset)) {
                    (p3 as Job).cancel("Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + offset + ")")
                }
                return unitTrampolineSentinel
            }
            13 -> {
                val placementScope = p as PlacingScope
                val offsetNode = p1 as DpOffsetNode
                val rtlAware = offsetNode.rtlAware
                val placeable = p2 as MeasuredItem
                val density: PixelDensity = p3 as MeasuringScope
                // rtlAware picks placeRelativeAt over placeAt. The x and y offsets are rounded to
                // pixels with the measuring scope's density in both cases.
                if (rtlAware) {
                    PlacingScope.placeRelativeAt(placementScope, placeable, density.toRoundedPx(offsetNode.x), density.toRoundedPx(offsetNode.y))
                } else {
                    PlacingScope.placeAt(placementScope, placeable, density.toRoundedPx(offsetNode.x), density.toRoundedPx(offsetNode.y))
                }
                return unitTrampolineSentinel
            }
            14 -> {
                val placementScope = p as PlacingScope
                val offsetNode = p1 as OffsetPxNode
                // The offset lambda runs at placement time with the measure scope, so it can
                // depend on density.
                val packedOffset = (offsetNode.offset.invoke(p2 as MeasuringScope) as IntOffsetValue).packed
                if (offsetNode.rtlAware) {
                    // The packed offset keeps x in the high 32 bits and y in the low 32 bits; for
                    // example, (5 shl 32) or 7 places at x 5 and y 7.
                    PlacingScope.placeRelativeWithLayerAt(placementScope, p3 as MeasuredItem, (packedOffset shr 32).toInt(), (packedOffset and 0xFFFFFFFFL).toInt())
                } else {
                    PlacingScope.placeWithLayerAt(placementScope, p3 as MeasuredItem, (packedOffset shr 32).toInt(), (packedOffset and 0xFFFFFFFFL).toInt(), null, 12)
                }
                return unitTrampolineSentinel
            }
            15 -> {
                val placementScope = p as PlacingScope
                val offsetNode = p1 as OffsetLayoutNode
                val rtlAware = offsetNode.rtlAware
                val placeable = p2 as MeasuredItem
                val density: PixelDensity = p3 as MeasuringScope
                // This mirrors the dp offset branch above, only for OffsetLayoutNode.
                if (rtlAware) {
                    PlacingScope.placeRelativeAt(placementScope, placeable, density.toRoundedPx(offsetNode.x), density.toRoundedPx(offsetNode.y))
                } else {
                    PlacingScope.placeAt(placementScope, placeable, density.toRoundedPx(offsetNode.x), density.toRoundedPx(offsetNode.y))
                }
                return unitTrampolineSentinel
            }
            16 -> {
                val placementScope = p as PlacingScope
                val paddingNode = p3 as PaddingValuesNode
                val padding = paddingNode.padding
                val measureScope = p2 as MeasuringScope
                // The left inset is computed from the layout direction, so start and end padding
                // map to different sides in each direction.
                val left = measureScope.toRoundedPx(padding.calculateLeft(measureScope.layoutDirection))
                val top = measureScope.toRoundedPx(paddingNode.padding.calculateTop())
                PlacingScope.placeAt(placementScope, p1 as MeasuredItem, left, top)
                return unitTrampolineSentinel
            }
            17 -> {
                val placementScope = p as PlacingScope
                val layoutDirection = (p3 as MeasuringScope).layoutDirection
                val helper = p1 as RowColumnHelper
                val state = p2 as RowColumnResult
                // The indices are absolute, while mainAxisPositions is indexed from startIndex,
                // hence index - position below.
                for (index in state.startIndex until state.endIndex) {
                    val placeable = (helper.placeables as Array<MeasuredItem?>)[index]!!
                    val parentData = (helper.measurables[index] as MeasurableItem).parentData()
                    val rowColumnData = if (parentData is RowColumnData) parentData else null
                    // A child's own RowColumnData alignment wins, and the helper's cross alignment
                    // is used otherwise.
                    val alignment = rowColumnData?.crossAlignment ?: helper.crossAlignment as CrossAlignment
                    val orientation = helper.orientation
                    // Orientation 1 puts the main axis along x, so the cross size is the height.
                    // For example, crossAxisSize 100 and height 40 leave 60 to align in.
                    val crossSize = if (orientation == 1) placeable.height else placeable.width
                    // The direction is forced to Ltr when the cross axis is vertical; otherwise
                    // the layout direction is passed.
                    val crossPosition = alignment.align(state.crossAxisSize - crossSize, if (orientation == 1) Direction.Ltr else layoutDirection)
                    val position = state.startIndex
                    val mainAxisPositions = state.mainAxisPositions as IntArray
                    if (orientation == 1) {
                        PlacingScope.placeAt(placementScope, placeable, mainAxisPositions[index - position], crossPosition)
                    } else {
                        PlacingScope.placeAt(placementScope, placeable, crossPosition, mainAxisPositions[index - position])
                    }
                }
                return unitTrampolineSentinel
            }
            18 -> {
                val placementScope = p as PlacingScope
                val visibleTargets = p1 as List<Any?>
                val size = visibleTargets.size
                val pinned = p2 as PlacedListItem?
                for (i in 0 until size) {
                    val target = visibleTargets[i] as PlacedListItem
                    // The pinned item is skipped in the loop and placed after all the others, so
                    // it is placed exactly once and last.
                    if (target !== pinned) {
                        target.place(placementScope)
                    }
                }
                if (pinned != null) {
                    pinned.place(placementScope)
                }
                // The state is read, its value is not used.
                (p3 as MutableValue<*>).value
                return unitTrampolineSentinel
            }
            19 -> {
                val index = (p as Number).toInt()
                val provider = (p1 as Function0<Any?>).invoke() as ItemProvider
                // The valid range is 0 to itemCount - 1. With 5 items, index 5 throws and index 4
                // launches the scroll.
                if (index < 0 || index >= provider.itemCount()) {
                    throw IllegalArgumentException("Can't scroll to index " + index + ", it is out of bounds [0, " + provider.itemCount() + ')')
                }
                val listState = p3 as ScrollableListState
                val scrollJob = ScrollToIndexJob(listState, index, null)
                (p2 as CoroutineScope).launch(block = scrollJob)
                // The return value is true once the job is launched; it does not wait for the
                // scroll to finish.
                return true
            }
            20 -> {
                val items = p1 as ObservableList
                val entry = p2 as TrackedEntry
                // The entry is added before the holder is built, so the holder sees the list
                // already containing it.
                items.add(entry)
                val tracker = p3 as EntryTracker
                return StateHolder(tracker, entry, items, 2)
            }
            21 -> {
                val textFieldValue = p as FieldValue
                (p2 as MutableValue<Any?>).value = textFieldValue
                val lastText = p3 as MutableValue<String>
                val changed = lastText.value != textFieldValue.annotated.text
                val annotated = textFieldValue.annotated
                lastText.value = annotated.text
                // The callback fires only for text changes, so a selection-only edit does not call
                // p1. lastText is updated before the call.
                if (changed) {
                    (p1 as Function1<String, Any?>).invoke(annotated.text)
                }
                return unitTrampolineSentinel
            }
            22 -> {
                val drawScope = p as DrawingScope
                val fieldState = p1 as FieldState
                val layoutHolder = fieldState.layoutResult()
                // Nothing is drawn until a layout result exists.
                if (layoutHolder != null) {
                    val canvas = drawScope.drawContext().canvas()
                    val fieldValue = p2 as FieldValue
                    val collapsed = RangeOps.isCollapsed(fieldValue.selection)
                    val layoutResult = layoutHolder.result
                    // A highlight is drawn only for a non-collapsed selection. Its ends are mapped
                    // through the translator, and equal mapped ends skip drawing.
                    if (!collapsed) {
                        val selection = fieldValue.selection
                        val selectionMin = RangeOps.min(selection)
                        val offsetTranslator = p3 as OffsetTranslator
                        val start = offsetTranslator.toTransformed(selectionMin)
                        val end = offsetTranslator.toTransformed(RangeOps.max(selection))
                        if (start != end) {
                            val paragraph = layoutResult.paragraph
                            val intrinsics = paragraph.intrinsics
                            // The mapped range must lie within the laid-out text; start 0 and end
                            // equal to the text length is still accepted.
                            if (start < 0 || start > end || end > (intrinsics.text as StyledText).text.length) {
                                throw IllegalArgumentException("Start(" + start + ") or End(" + end + ") is out of range [0.." + (intrinsics.text as StyledText).text.length + "), or start > end!")
                            }
                            val highlightPath: ShapePath
                            if (start == end) {
                                highlightPath = Paths.create()
                            } else {
                                highlightPath = Paths.create()
                                ParagraphRanges.forEachInRange(paragraph.paragraphInfos, RangePacking.pack(start, end), RangePathLambda(start, end, 2, highlightPath))
                            }
                            canvas.drawPath(highlightPath, fieldState.highlightPaint)
                        }
                    }
                    val layoutSize = layoutResult.size
                    val multiParagraph = layoutResult.paragraph
                    // The layout size packs width in the high 32 bits and height in the low 32
                    // bits. Text overflows if it is wider, taller or exceeded its line limit.
                    val overflows = (layoutSize shr 32).toInt() < multiParagraph.width ||
                        multiParagraph.exceededMaxLines ||
                        (layoutSize and 0xFFFFFFFFL).toInt() < multiParagraph.height
                    val input = layoutResult.input
                    // Clipping is skipped when the overflow mode matches 3, even if the text
                    // overflows.
                    val clip = overflows && !OverflowMode.matches(input.overflow, 3)
                    if (clip) {
                        val clipSize = layoutResult.size
                        val bounds = RectFactory.fromOffsetAndSize(
                            PointValue.DEFAULT,
                            SequenceGameScreen.packSize((clipSize shr 32).toInt(), (0xFFFFFFFFL and clipSize).toInt())
                        )
                        // save is called only when clipping, and the finally block restores only
                        // in that same case, so the canvas stays balanced even if painting throws.
                        canvas.save()
                        DrawCanvas.clip(canvas, bounds)
                    }
                    val spanStyle = input.style.spanStyle
                    var decoration = spanStyle.decoration
                    val foreground = spanStyle.foreground
                    if (decoration == null) {
                        // A missing decoration, shadow or draw style falls back to its default, so
                        // the paint calls never receive null.
                        decoration = Decoration.DEFAULT
                    }
                    var shadow = spanStyle.shadow
                    if (shadow == null) {
                        shadow = ShadowStyle.DEFAULT
                    }
                    val drawStyle = spanStyle.drawStyle
                    val paintStyle = drawStyle ?: SolidFill.instance
                    try {
                        val brush = foreground.brush()
                        if (brush != null) {
                            // A foreground that is the unspecified instance paints with alpha
                            // 1.0f, or with ColorValue.DEFAULT when there is no brush.
                            val alpha: Float = if (foreground !== unspecifiedForeground) foreground.alpha() else 1.0f
                            MultiLineParagraph.paintWithBrush(layoutResult.paragraph, canvas, brush, alpha, shadow, decoration, paintStyle)
                        } else {
                            val color: Long = if (foreground !== unspecifiedForeground) foreground.color() else ColorValue.DEFAULT
                            MultiLineParagraph.paintWithColor(layoutResult.paragraph, canvas, color, shadow, decoration, paintStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.restore()
                        }
                    }
                }
                return unitTrampolineSentinel
            }
            else -> {
                val commands = p as List<Any?>
                val session = (p3 as Ref.ObjectRef<*>).element as InputSessionHandle?
                val onValueChange = p2 as FieldValueCallback
                // The commands are applied to the buffer first. The resulting value goes to the
                // input session, when one exists, before the change callback runs.
                val newValue = (p1 as EditBuffer).applyCommands(commands)
                if (session != null) {
                    session.updateState(null, newValue)
                }
                onValueChange.invoke(newValue)
                return unitTrampolineSentinel
            }
