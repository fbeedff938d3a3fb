/*
 * Wraps many unrelated one-argument function bodies in one class, and `kind` picks which one a
 * call runs. Both `kind` and `input` are fixed at construction. Each call passes its argument to
 * the chosen branch, which casts it and `input` to that branch's types. The branches cover
 * typeface re-resolution, frame-callback removal, recomposer shutdown, read recording, serial
 * descriptor building, layer property syncing, file-store cleanup, focus updates, JSON tree
 * encoding, type projection text, Oklab color conversion and slot disposal. Several branches lock
 * on monitors reached through `input`, so they order correctly against other holders of the same
 * locks. Any kind without its own branch runs the final slot-disposal branch.
 */
package app.support

import app.alarm.events.DispatchLambda

import app.actions.ComposeState
import app.actions.CompositionTracker
import app.actions.ControllerState
import app.actions.FrameScheduler
import app.actions.RecomposeController

import app.animation.ColorVector
import app.collections.ObjectIntMap
import app.datastore.FileStore
import app.datastore.FinalState
import app.events.ListenerSet
import app.focus.FocusState
import app.focus.FocusTracker
import app.graphics.ColorValue
import app.graphics.CompositingMode
import app.graphics.LayerNode
import app.graphics.LayerScope
import app.graphics.ShapeOutline
import app.graphics.colorspace.ColorModel
import app.graphics.colorspace.ColorSpaces
import app.input.InputHandler
import app.interaction.InteractionNode
import app.interaction.InteractionSession
import app.items.ListItem
import app.lazy.ItemProvider
import app.math.MathUtils
import app.modules.CommonUtils
import app.motion.SizeAnimation
import app.nodes.ModifierNode
import app.reflect.TypeProjection
import app.saveable.SaveRegistry
import app.serial.PolymorphicSpec
import app.serial.builtins.BuiltinSerializers
import app.serial.descriptors.Descriptor
import app.serial.descriptors.DescriptorBuilder
import app.serial.descriptors.DescriptorImpl
import app.serial.descriptors.DescriptorKinds
import app.serial.descriptors.EmptyBuilder
import app.serial.internal.GeneratedDescriptor
import app.serial.internal.TripleCodec
import app.serial.json.TreeEncoder
import app.snapshots.StateObserver
import app.sorting.Comparisons
import app.subcompose.SlotHandle
import app.subcompose.SlotReuseHost
import app.tree.TraversalAction
import app.unit.PackedSize

import android.view.Choreographer



import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.N_2
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonElement

/**
 * A single function object whose body is chosen by `kind`, with `input` as the captured receiver.
 * Each branch casts `input` and the argument to its own expected types, so a wrong pairing throws
 * ClassCastException.
 */
class FunctionAdapter(input: Any?, kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    // Selects which of the function bodies below this instance runs.
    val kind: Int
    /**
     * Assigned once in init and never reassigned, so every call of one instance works on the same
     * target object.
     */
    val input: Any?

    init {
        this.kind = kind
        this.input = input
    }

    /**
     * The result type depends on the branch: a looked-up value, Unit for side-effect branches, a
     * Boolean for predicate branches, an Int from the comparison, or a TraversalAction.
     */
    override fun invoke(function: Any?): Any? {
        return when (kind) {
            0 -> {
                // The argument must be a TypefaceRequest, and its fields are read one by one so
                // that a new request can be rebuilt from them.
                val request = function as TypefaceRequest
                val textStyle = request.textStyle
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                val fontStyle = request.fontStyle
                // The family is dropped, so the resolver falls back to its default family while
                // keeping weight, style, synthesis and cache key.
                val copy = TypefaceRequest(null, textStyle, fontStyle, synthesis, cacheKey)
                (input as TypefaceResolver).resolve(copy).value
            }

            1 -> {
                // The argument is ignored; only the captured callback is removed from the shared
                // choreographer, so a callback already posted will not run on the next frame.
                FrameScheduler.choreographer.removeFrameCallback(input as Choreographer.FrameCallback)
                Unit
            }

            2 -> {
                // The argument is the completion cause and may be null; it becomes the cause of
                // the CancellationException built next.
                val throwable = function as Throwable?
                val cancellationException =
                    CancellationException("Recomposer effect job completed", throwable)
                val controller = input as RecomposeController
                // Reading the runner job and updating state happen under the same lock, so they
                // stay consistent with other holders of `stateLock`.
                synchronized(controller.stateLock) {
                    val job = controller.runnerJob
                    // With a running job, shutdown is staged: mark ShuttingDown, cancel, drop
                    // pending work, and finish in the completion handler. Without a job, the
                    // controller goes straight to ShutDown and keeps the cause.
                    if (job != null) {
                        controller.state.value = ControllerState.ShuttingDown
                        job.cancel(cancellationException)
                        controller.workContinuation = null
                        // Hands the controller and the raw cause, not the wrapping exception, to
                        // the DispatchLambda built with kind 8, registered to run once the
                        // cancelled job completes.
                        job.invokeOnCompletion(DispatchLambda(8, controller, throwable))
                    } else {
                        // In this path closeCause holds the wrapping CancellationException, not
                        // the raw throwable.
                        controller.closeCause = cancellationException
                        controller.state.value = ControllerState.ShutDown
                    }
                }
                Unit
            }

            3 -> {
                (input as CompositionTracker).recordRead(function)
                Unit
            }

            4 -> {
                // Any boxed Number is accepted and narrowed with toInt before the provider lookup,
                // and the item found is the result.
                val index = (function as Number).toInt()
                (input as ItemProvider).itemAt(index)
            }

            5 -> {
                // IntRange substring is inclusive at both ends, so 2..4 on "abcdef" yields "cde".
                val range = function as IntRange
                (input as CharSequence).substring(range)
            }

            6 -> {
                // When set, the check's test receives the argument unchanged, and its Boolean
                // answer is the result.
                val check = (input as SaveRegistry).canSave
                // With no check configured, every value counts as savable.
                if (check != null) check.test(function) else true
            }

            7 -> {
                val observer = input as StateObserver
                // Reads are ignored while paused.
                if (!observer.paused) {
                    // The whole lookup, lazy creation and registration run under one lock, so two
                    // threads cannot each create and register a separate read map for the same
                    // scope.
                    synchronized(observer.lock) {
                        // Both the current map and the current scope must be set, otherwise this
                        // throws NullPointerException.
                        val scopeMap = observer.currentMap!!
                        val scope = scopeMap.currentScope!!
                        // The token current at the time of the read is recorded together with the
                        // value and the scope.
                        val token = scopeMap.currentToken
                        var reads = scopeMap.currentScopeReads
                        // The per-scope read map is created lazily and registered once, so later
                        // reads in the same scope reuse it.
                        if (reads == null) {
                            reads = ObjectIntMap()
                            scopeMap.currentScopeReads = reads
                            scopeMap.scopeToValues.set(scope, reads)
                        }
                        scopeMap.recordRead(function, token, scope, reads)
                    }
                }
                Unit
            }

            9 -> {
                // Each listener receives the same argument along with its own entry tag, in the
                // set's iteration order; an empty set does nothing.
                for (entry in (input as ListenerSet).listeners) {
                    entry.listener.dispatch(function, entry.tag)
                }
                Unit
            }

            10 -> {
                (function as ModifierNode).attach(input as InputHandler)
                // This always reports true after attaching.
                true
            }

            11 -> {
                // Entries are compared by the pair's first element, which must be a String or
                // null.
                Comparisons.compareKey((function as Pair<*, *>).first as String?, input as Comparable<*>?)
            }

            12 -> {
                // Elements are added in order, so "type" gets index 0 and the contextual "value"
                // element gets index 1.
                val builder = function as DescriptorBuilder
                DescriptorBuilder.addElement(
                    builder, "type",
                    BuiltinSerializers.serializer(String.Companion).descriptor, false, 12
                )
                // The element's serial name embeds the base class simple name. For example, base
                // class Shape gives "kotlinx.serialization.Polymorphic<Shape>".
                DescriptorBuilder.addElement(
                    builder, "value",
                    CommonUtils.buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<"
                                + (input as PolymorphicSpec).baseClass.simpleName + ">",
                        DescriptorKinds.contextual, arrayOf<Descriptor>(), EmptyBuilder.instance
                    ),
                    false, 12
                )
                // Annotations are replaced with an empty list only after both elements have been
                // added.
                builder.annotations = emptyList()
                Unit
            }

            13 -> {
                // Each property that differs from the scope sets its own bit in `flags` before
                // being assigned, and unchanged values leave `flags` untouched.
                val scope = function as LayerScope
                val node = input as LayerNode
                // Properties with setters are assigned through them, while the rest are compared
                // and flagged inline below.
                scope.setScaleX(node.scaleX)
                scope.setScaleY(node.scaleY)
                scope.setAlpha(node.alpha)
                val translationX = node.translationX
                // For example, if only translationX and clip differ, flags gains 0x8 and 0x4000,
                // which adds 0x4008 to its existing bits.
                if (scope.translationX != translationX) {
                    scope.flags = 8 or scope.flags
                    scope.translationX = translationX
                }
                scope.setTranslationY(node.translationY)
                val shadowElevation = node.shadowElevation
                if (scope.shadowElevation != shadowElevation) {
                    scope.flags = scope.flags or 0x20
                    scope.shadowElevation = shadowElevation
                }
                val rotationX = node.rotationX
                if (scope.rotationX != rotationX) {
                    scope.flags = scope.flags or 0x100
                    scope.rotationX = rotationX
                }
                scope.setRotationY(node.rotationY)
                val rotationZ = node.rotationZ
                if (scope.rotationZ != rotationZ) {
                    scope.flags = scope.flags or 0x400
                    scope.rotationZ = rotationZ
                }
                scope.setCameraDistance(node.cameraDistance)
                scope.setTransformOrigin(node.transformOrigin)
                val shape = node.shape
                if (scope.shape != shape) {
                    scope.flags = scope.flags or 0x2000
                    scope.shape = shape
                }
                val clip = node.clip
                if (scope.clip != clip) {
                    scope.flags = scope.flags or 0x4000
                    scope.clip = clip
                }
                val ambientShadowColor = node.ambientShadowColor
                // Shadow colors and the compositing strategy are compared through sameColor and
                // sameMode rather than !=, and only a mismatch sets their bits.
                if (!ColorValue.sameColor(scope.ambientShadowColor, ambientShadowColor)) {
                    scope.flags = scope.flags or 0x40
                    scope.ambientShadowColor = ambientShadowColor
                }
                val spotShadowColor = node.spotShadowColor
                if (!ColorValue.sameColor(scope.spotShadowColor, spotShadowColor)) {
                    scope.flags = scope.flags or 0x80
                    scope.spotShadowColor = spotShadowColor
                }
                val compositingStrategy = node.compositingStrategy
                if (!CompositingMode.sameMode(scope.compositingStrategy, compositingStrategy)) {
                    scope.flags = scope.flags or 0x8000
                    scope.compositingStrategy = compositingStrategy
                }
                Unit
            }

            14 -> {
                val index = (function as Number).toInt()
                // Index must be valid for both elementNames and elementDescriptors, or the array
                // access throws.
                val descriptor = input as DescriptorImpl
                // For example, element 0 named "id" with serial name "kotlin.Int" yields "id:
                // kotlin.Int".
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
            }

            15 -> {
                // A null cause leaves the store's state unchanged, but the file is still removed
                // from the registry below.
                val throwable = function as Throwable?
                if (throwable != null) {
                    (input as FileStore).state.value = FinalState(throwable)
                }
                val lock = FileStore.activeFilesLock
                val store = input as FileStore
                // The path is always removed from the shared active-file registry, under its
                // shared lock.
                synchronized(lock) {
                    // The registry key is the absolute path string of the store's file.
                    FileStore.activeFiles.remove(store.file().absolutePath)
                }
                Unit
            }

            16 -> {
                val builder = function as DescriptorBuilder
                // Only the annotations are cleared; no elements are added to this descriptor.
                builder.annotations = emptyList()
                Unit
            }

            17 -> {
                val index = (function as Number).toInt()
                val descriptor = input as GeneratedDescriptor
                // Produces the same "name: serialName" text as kind 14, but the element descriptor
                // comes from elementDescriptorAt instead of an array.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptorAt(index).serialName
            }

            18 -> {
                val builder = function as DescriptorBuilder
                // Each element reuses the descriptor of the matching component serializer held by
                // the codec.
                val codec = input as TripleCodec
                // Insertion order fixes the element indices: first is 0, second is 1 and third is
                // 2.
                DescriptorBuilder.addElement(builder, "first", codec.first.descriptor, false, 12)
                DescriptorBuilder.addElement(builder, "second", codec.second.descriptor, false, 12)
                DescriptorBuilder.addElement(builder, "third", codec.third.descriptor, false, 12)
                Unit
            }

            20 -> {
                val state = function as FocusState
                val tracker = input as FocusTracker
                // The tracker is updated before the callback runs, so the callback observes the
                // new state.
                tracker.update(state)
                val onChange = tracker.onChange
                // With no onChange set, the only effect is the tracker update.
                if (onChange != null) {
                    onChange.invoke(state)
                }
                Unit
            }

            21 -> {
                val element = function as JsonElement
                val encoder = input as TreeEncoder
                // The value goes under the innermost tag. An empty tag list makes last() throw
                // NoSuchElementException.
                encoder.putElement(encoder.tags.last(), element)
                Unit
            }

            22 -> {
                val other = function as ListItem
                // Kotlin == calls equals on the ids and treats two null ids as equal, so two items
                // that both lack an id match.
                val id = (input as ListItem).id
                // Items match by id alone.
                other.id == id
            }

            24 -> {
                val action: TraversalAction
                // The first active node flips the flag to false and stops the traversal.
                if ((function as InteractionNode).isActive) {
                    (input as Ref.BooleanRef).element = false
                    action = TraversalAction.CancelTraversal
                } else {
                    action = TraversalAction.ContinueTraversal
                }
                action
            }

            25 -> {
                val throwable = function as Throwable?
                val session = input as InteractionSession
                val pending = session.pending
                if (pending != null) {
                    // The raw cause is passed through as is, and it may be null.
                    pending.cancel(throwable)
                }
                // Pending work is cleared even when there was none to cancel.
                session.pending = null
                Unit
            }

            26 -> {
                val projection = function as TypeProjection
                val variance = projection.variance
                var description: String?
                if (variance == null) {
                    description = "*"
                } else {
                    val type = projection.type
                    // Only types of class N_2 offer the d(true) rendering; any other type, or a
                    // null result from d, falls back to toString.
                    val reference = if (type is N_2) type else null
                    description = reference?.d(true)
                    if (description == null) {
                        description = type.toString()
                    }
                    val ordinal = variance.ordinal
                    // Ordinal 0 gets no prefix, 1 gets "in" and 2 gets "out", so a covariant
                    // String becomes "out String".
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                // Any ordinal above 2 throws, so this mapping covers exactly three
                                // variance values.
                                throw NoWhenBranchMatchedException()
                            }
                            description = "out " + description
                        } else {
                            description = "in " + description
                        }
                    }
                }
                description
            }

            27 -> {
                // Looks up the recorded size state by the argument used as the key; the entry must
                // be a ComposeState or absent.
                val state = (input as SizeAnimation).sizeStates.get(function) as ComposeState<*>?
                val packed: Long
                if (state != null) {
                    // The state's value must be a PackedSize, and its raw Long is unwrapped here
                    // so it can be wrapped again below.
                    packed = (state.value as PackedSize).packedValue
                } else {
                    // A key with no recorded state yields PackedSize(0).
                    packed = 0L
                }
                PackedSize(packed)
            }

            28 -> {
                val vector = function as ColorVector
                // Components are clamped to Oklab ranges before conversion to the target model.
                // For example, lightness 1.2 becomes 1.0 and greenRed -0.7 becomes -0.5.
                val color = ColorValue.convert(
                    ShapeOutline.color(
                        MathUtils.clamp(vector.lightness, 0.0f, 1.0f),
                        MathUtils.clamp(vector.greenRed, -0.5f, 0.5f),
                        MathUtils.clamp(vector.blueYellow, -0.5f, 0.5f),
                        MathUtils.clamp(vector.alpha, 0.0f, 1.0f),
                        ColorSpaces.oklab
                    ),
                    input as ColorModel
                )
                // The converted raw color is returned wrapped in a ColorValue.
                ColorValue(color)
            }

            else -> {
                // The argument must be a map entry from a key to a SlotHandle, and a true result
                // means that slot has just been disposed.
                val entry = function as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value as SlotHandle
                val host = input as SlotReuseHost
                // indexOf gives -1 for a missing key, which fails the check below and leads to
                // disposal. For example, with activeKeys [a, b, c] and activeCount 2, key c has
                // index 2 and is disposed.
                val index = host.activeKeys.indexOf(key)
                // Keys inside the first `activeCount` active slots are kept. Others are disposed,
                // and only then does this return true.
                if (index >= 0 && index < host.activeCount) {
                    false
                } else {
                    value.dispose()
                    true
                }
            }
        }
    }
}
