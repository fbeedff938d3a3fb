/*
 * Runs one of several bodies chosen by kind, all behind a single two-argument callable. Most kinds
 * are composable content that treat the arguments as a Composer and changed flags. Kinds 11, 12,
 * 13, 15 and 17 instead launch a fling, track a pointer drag, scroll by a difference, or measure
 * through subcomposition. capturedA and capturedB carry whatever the chosen body needs and are
 * cast only at use, so a kind paired with the wrong captured types throws ClassCastException when
 * invoked. Kind 15 builds a kind 14 instance through the secondary constructor, so the subcomposed
 * content runs with a box scope built for the current constraints. Kinds 0 and 3 open and close
 * composer groups in a fixed nesting, and kinds 10 and 16 record a value before testing it so that
 * absent content is deactivated rather than removed.
 */
package app.compose.theme

import android.content.Context
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import animation.AnimatedContentScope
import callbacks.CardContent
import callbacks.ClickHandler
import com.valbeno.app.AppComposables
import com.valbeno.app.DashboardViewModel
import composable.ComposableLambda
import composable.composableLambda
import composenavigation.ComposeNavigator
import composenavigation.DialogDestination
import draw.alpha
import effects.EffectLambda
import geometry.Offset
import gestures.FlingTask
import gestures.ScrollController
import graphics.Palette
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.Arrangement
import layout.BoxWithConstraintsScopeImpl
import layout.PaddingValues
import layout.RowScopeInstance
import layout.rowMeasurePolicy
import lazy.CachedItemContent
import lazy.ItemContentFactory
import lazy.ItemProvider
import lazy.LazyMeasureScope
import lazy.SkippableItem
import lazy.StateHolderWrapper
import measure.MeasurePolicy
import measure.MeasureResult
import measure.NodeState
import measure.PositionCallbackModifier
import measure.SubcomposeMeasureScope
import measure.materializerOf
import navigation.BackStackEntry
import node.ComposeUiNode
import pointer.PointerInputChange
import popup.PopupContent
import popup.PopupLambdas
import popup.PopupLayout
import popup.PopupMeasurePolicy
import popup.PopupPositionCallback
import app.profile.PurchaseViewModel
import runtime.Applier
import app.actions.Composer
import app.actions.ComposerImpl
import runtime.DisposableEffect
import app.actions.MutableState
import runtime.SkippableUpdater
import runtime.invalidApplier
import runtime.updateNode
import saveable.rememberSaveableStateHolder
import screens.ScreenComposables
import screens.ScreenModel
import scroll.ScrollScope
import semantics.semantics
import shape.RoundedCornerShape
import app.ui.util.Alignment
import app.ui.util.Modifier
import unit.Constraints
import util.isMixed
import util.isValid
import velocity.VelocityTracker
import velocity.addPointerInputChange

// Shared two-argument lambda; [kind] selects which body runs.
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?
) :
    Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Argument order differs from the primary constructor: the content lambda becomes capturedB
     * and the receiver becomes capturedA, as kind 15 relies on.
     */
    constructor(content: (Any?, Any?, Any?) -> Any?, capturedA: Any?, kind: Int) : this(kind, capturedA, content)

    /**
     * Composable kinds take (Composer, changed flags) and return Unit. Kinds 11, 15 and 17 take
     * other argument types and return their own results.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // Any kind not listed, including 4 through 9 and negative values, takes the else branch,
        // which composes a navigation destination's animated content.
        when (kind) {
            0 -> {
                // In the composable kinds p1 must be the Composer and p2 a Number holding the
                // changed flags; any other argument types make these casts throw.
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                // The body is skipped only when the masked flags equal exactly 2 and the composer
                // allows skipping. Bit 0 set therefore always forces the body to run. Mask 3
                // ignores bit 3, which the later kinds include through mask 11.
                if ((i and 3) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // Padding comes after the minimum size, so the padding falls inside the
                    // minimum size.
                    val modifier = Modifier.defaultMinSize(ButtonSizes.minWidth, ButtonSizes.minHeight)
                        .padding(capturedA as PaddingValues)
                    // The row's children are centred along its length and centred vertically
                    // across it.
                    val arrangement = Arrangement.Center
                    val alignment = Alignment.CenterVertically
                    val composer = m as ComposerImpl
                    // Four groups open here in this order: 693286680, -1323940314, the reusable
                    // node, and 2058660585. The four end calls close them in reverse. Adding or
                    // removing a start without a matching end corrupts the slot table.
                    composer.startReplaceableGroup(693286680)
                    // The row policy is built with the composer while the 693286680 group is open,
                    // so anything it remembers is stored inside that group.
                    val measurePolicy = rowMeasurePolicy(arrangement, alignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    // The key hash and composition locals are read before the node is started, and
                    // both are written onto the node below.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val factory = ComposeUiNode.Constructor
                    val skippableContent = materializerOf(modifier)
                    // The applier is checked before any node is created or reused.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A new node is created only on first insertion. On recomposition the existing
                    // node is reused and only updated.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and resolved locals are set on every composition, whether
                    // the node was just created or reused.
                    updateNode(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    updateNode(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on insertion or when it differs from the remembered
                    // one, so an unchanged hash costs no node update.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is materialized onto the node before the row content is
                    // composed.
                    skippableContent.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    (capturedB as (Any?, Any?, Any?) -> Any?).invoke(RowScopeInstance, composer, 6)
                    composer.end(false)
                    composer.end(true)
                    composer.end(false)
                    composer.end(false)
                }
            }
            1 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 3) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // Wraps the content in the button text style taken from the captured styles.
                    ProvideTextStyle((capturedA as TextStyles).buttonStyle, capturedB as ComposableLambda, m, 0)
                }
            }
            2 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 3) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // The !! below throws when no request is pending, so this body must only be
                    // composed while one exists.
                    val request = capturedA as PendingRequest?
                    (capturedB as (Any?, Any?, Any?) -> Any?).invoke(request!!, m, 0)
                }
            }
            3 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // Semantics come first so the position callback and alpha wrap them.
                    val semanticsModifier = Modifier.semantics(false, PopupLambdas.semantics)
                    // The same popup layout drives both the position callback and the alpha choice
                    // below.
                    val popupLayout = capturedA as PopupLayout
                    val positionCallback = PopupPositionCallback(popupLayout, 1)
                    // Alpha is 0 while canCalculatePosition is false, so the popup is still
                    // measured and placed but draws nothing until its position can be worked out.
                    // The flag is read at composition time, so the alpha changes only when this
                    // body is composed again.
                    val modifier = semanticsModifier.then(PositionCallbackModifier(positionCallback))
                        .alpha(if (popupLayout.canCalculatePosition) 1.0f else 0.0f)
                    // This body never reads the state's value; it only passes the state to
                    // PopupContent, so reading it there does not make this body recompose.
                    val contentState = capturedB as MutableState<*>
                    // The constant key keeps the same content lambda across recompositions.
                    val popupContent = composableLambda(m, 606497925, PopupContent(contentState, 2))
                    val composer = m as ComposerImpl
                    // Same group layout as kind 0, with PopupMeasurePolicy in place of a row
                    // policy and no scope receiver for the content.
                    composer.startReplaceableGroup(1406149896)
                    // Unlike kind 0, the measure policy is a fixed object and is not built through
                    // the composer.
                    val measurePolicy = PopupMeasurePolicy
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val factory = ComposeUiNode.Constructor
                    val skippableContent = materializerOf(modifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    updateNode(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    updateNode(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    skippableContent.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    popupContent.invoke(composer, 6)
                    composer.end(false)
                    composer.end(true)
                    composer.end(false)
                    composer.end(false)
                }
            }
            10 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // activeState must hold a Boolean, or this cast throws.
                    val value = (capturedA as NodeState).activeState.value as Boolean
                    val booleanValue: Boolean = value
                    val composer = m as ComposerImpl
                    // The flag is recorded before the changed check, and content runs only while
                    // the node state is active. Otherwise the rest of the group is deactivated,
                    // not removed.
                    composer.updateValue(value)
                    val changed = composer.changed(booleanValue)
                    if (booleanValue) {
                        (capturedB as (Any?, Any?) -> Any?).invoke(composer, 0)
                    } else {
                        composer.deactivateToEndGroup(changed)
                    }
                    // This body has no matching start for this end, so the group must already be
                    // open when kind 10 is invoked.
                    composer.endReplaceableGroup()
                }
            }
            11 -> {
                // The two values reach FlingTask in swapped order: second before first.
                val first = (p1 as Number).toFloat()
                val second = (p2 as Number).toFloat()
                // capturedA must be a CoroutineScope and capturedB the ScrollController that the
                // fling runs against.
                val controller = capturedB as ScrollController
                val task = FlingTask(controller, second, first, null)
                (capturedA as CoroutineScope).launch(block = task)
                // true is returned as soon as the task is launched, without waiting for the fling
                // to finish.
                return true
            }
            12 -> {
                val change = p1 as PointerInputChange
                // The Offset is reduced to its packed Long so that it fits the LongRef shared with
                // the caller.
                val offset = (p2 as Offset).packedValue
                // The change is added to the velocity tracker before it is consumed. The latest
                // packed offset is kept in the shared LongRef.
                addPointerInputChange(capturedA as VelocityTracker, change)
                change.consume()
                (capturedB as Ref.LongRef).element = offset
            }
            13 -> {
                // Only the first value is used. The second is converted and discarded.
                val value = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                // capturedA holds the value already scrolled to. It lives across calls, so every
                // call scrolls only what is new.
                val previous = capturedA as Ref.FloatRef
                val last = previous.element
                // Only the difference from the last value is scrolled. The stored value advances
                // by what scrollBy reports, so an unreported remainder is asked for again on the
                // next call. Example: last 10, value 25, scrollBy asked for 15 and reporting 12
                // leaves 22.
                previous.element = (capturedB as ScrollScope).scrollBy(value - last) + last
            }
            14 -> {
                // Kind 15 composes this body inside subcomposition. capturedA is the box scope
                // built for the current constraints, and capturedB is the content that receives
                // it.
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    (capturedB as (Any?, Any?, Any?) -> Any?).invoke(capturedA as BoxWithConstraintsScopeImpl, m, 0)
                }
            }
            15 -> {
                // Constraints arrive boxed. Their packed value is used both to build the scope and
                // for the final measure.
                val scope = p1 as SubcomposeMeasureScope
                val constraints = (p2 as Constraints).value
                // The current constraints reach the content through the scope.
                val boxScope = BoxWithConstraintsScopeImpl(constraints, scope)
                // capturedB must be a ComposableLambda. It becomes the content of the kind 14
                // instance that is subcomposed below.
                val content = capturedB as ComposableLambda
                val itemLambda = ComposeLambda(content, boxScope, 14)
                // The slot id is always Unit, so every measure pass recomposes the same slot
                // rather than adding new ones.
                val measurables = scope.subcompose(Unit, ComposableLambda(true, -1945019079, itemLambda))
                // capturedA is the policy that measures whatever the Unit slot produced, and its
                // result is this kind's return value.
                return (capturedA as MeasurePolicy).measure(scope, measurables, constraints)
            }
            16 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    val factory = capturedA as ItemContentFactory
                    // itemProvider is called on every composition, so the latest provider is used
                    // rather than one captured earlier.
                    val itemProvider = factory.itemProvider.invoke() as ItemProvider
                    val cached = capturedB as CachedItemContent
                    // The key is fetched from the provider only after the bound check, so a shrunk
                    // list never reads past itemCount.
                    var index = cached.lastIndex
                    // With 3 items and a cached lastIndex of 5, the bound check alone triggers the
                    // lookup, and getKey is never called with 5.
                    val itemCount = itemProvider.itemCount()
                    val key = cached.key
                    // The cached index is stale when the item moved; look it up by key again
                    if (index >= itemCount || !itemProvider.getKey(index).equals(key)) {
                        // A result of -1 means the key was not found, which is how the checks
                        // below treat it.
                        index = itemProvider.getIndex(key)
                        // The cached index is kept when the key is gone, and the item is
                        // deactivated below instead.
                        if (index != -1) {
                            // Storing the found index lets the next composition pass the fast
                            // check without searching, as long as the item stays put.
                            cached.lastIndex = index
                        }
                    }
                    val present = index != -1
                    val composer = m as ComposerImpl
                    // As in kind 10, presence is recorded before the changed check. A missing item
                    // deactivates the rest of the group.
                    composer.updateValue(present)
                    val changed = composer.changed(present)
                    if (present) {
                        // Composes the item at the resolved index with the factory's saveable
                        // state holder and the cached key.
                        SkippableItem(itemProvider, factory.stateHolder, index, cached.key, composer, 0)
                    } else {
                        composer.deactivateToEndGroup(changed)
                    }
                    composer.endReplaceableGroup()
                    // Keyed by the item key, so the effect is disposed and restarted when this
                    // slot gets a different key.
                    DisposableEffect(key, EffectLambda(cached, 18), composer)
                }
            }
            17 -> {
                val scope = p1 as SubcomposeMeasureScope
                val constraints = (p2 as Constraints).value
                // The factory is shared with the measure function through LazyMeasureScope rather
                // than passed to it directly.
                val factory = capturedA as ItemContentFactory
                // The item factory and subcompose scope are wrapped together so the captured
                // measure function can compose items by index.
                val measureScope = LazyMeasureScope(factory, scope)
                // The raw constraints are rewrapped before the call, and the result must be a
                // MeasureResult or the cast throws.
                return (capturedB as (Any?, Any?) -> Any?).invoke(measureScope, Constraints(constraints)) as MeasureResult
            }
            18 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // The holder is stored in the wrapper before the content runs, so the content
                    // sees the holder remembered in this composition.
                    val stateHolder = rememberSaveableStateHolder(m)
                    // capturedA must be a StateHolderWrapper, and the same wrapper is then passed
                    // to the content as its first argument.
                    val wrapper = capturedA as StateHolderWrapper
                    wrapper.holderState.value = stateHolder
                    (capturedB as (Any?, Any?, Any?) -> Any?).invoke(wrapper, m, 8)
                }
            }
            19 -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // The content comes from the destination held in capturedA, not from this
                    // object.
                    val content = (capturedA as DialogDestination).content
                    // The dialog content receives the captured back stack entry, with changed
                    // flags 8.
                    content.invoke(capturedB as BackStackEntry, m, 8)
                }
            }
            else -> {
                val m = p1 as Composer
                val i = (p2 as Number).toInt()
                if ((i and 11) == 2 && (m as ComposerImpl).skipping()) {
                    (m as ComposerImpl).skipToGroupEnd()
                } else {
                    // The order is the reverse of kind 19: here capturedA is the entry and
                    // capturedB the animated scope, while kind 19 holds the destination first and
                    // the entry second.
                    val entry = capturedA as BackStackEntry
                    // The cast throws when the entry's destination does not belong to
                    // ComposeNavigator.
                    val destination = entry.destination as ComposeNavigator.Destination
                    // The destination's content takes four arguments: the animated scope first,
                    // then the entry, the composer and the flags.
                    destination.content.invoke(capturedB as AnimatedContentScope, entry, m, 72)
                }
            }
        }
        // Every branch without its own return, including kinds 12 and 13, yields Unit.
        return Unit
    }
}
