/*
 * Dispatches on a stored case number to one of many small, unrelated actions. Each case casts the
 * two stored values to the receiver and payload types it expects, so a mismatch throws
 * ClassCastException at the first cast. Secondary constructors fix the case and pass the receiver
 * before the payload, as case 11 reads a String receiver and an ObjectSerializer payload. The
 * cases cover selection handle positions, edit registry cleanup, serialization descriptors, a
 * preferences file path, JSON name maps, semantics collection, placement, accessibility scroll
 * updates and list item providers. Most cases return Unit, while others return the value they
 * build.
 */
package app.alarm.events

import androidx.compose.ui.node.LayoutNode
import app.serialization.ClassSerializer
import app.serialization.Serializer
import app.serialization.SerializerLambda
import app.util2.AppUtils
import builtins.CacheEntry
import builtins.EnumDescriptor
import builtins.EnumHolder
import builtins.ObjectSerializer
import collections.IterableUtils
import collections.ListUtils
import datastore.NameHolder
import descriptors.Descriptor
import descriptors.PolymorphicKind
import descriptors.SerialKind
import descriptors.StructureKind
import device.DeviceInfo
import drawing.CacheNode
import drawing.DrawScope
import editing.EditEntry
import editing.EditRegistry
import editing.EntryLambda
import geometry.Point
import graphics.Canvas
import hosts.Host
import hosts.HostEntry
import java.io.File
import json.AlternativeNames
import json.JsonInstance
import jsonnames.JsonNamesUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.SendChannel
import lambdas.ObjectDescriptorLambda
import layout.LayoutLocals
import lists.ListContent
import lists.ListItemProvider
import lists.ListState
import lists.ListStateImpl
import modifier.ModifierNode
import modifiers.LocalReaderNode
import nodes.DelegatingNode
import nodes.NodeUtils
import nodes.Owner
import nodes.PassDelegate
import nodes.PlaceRequest
import nodes.SemanticsProvider
import parsing.Parser
import peers.Peer
import platform.AccessibilityHelper
import platform.ComposeHostView
import platform.ScrollSnapshot
import scroll.RangeState
import semantics.SemanticsConfig
import sources.Source
import state.SetOwner
import state.StateHolder
import support.Points
import support.TypeRef
import textfield.HandleKind
import unit.PackedSize
import vectors.IdentitySetLike
import vectors.NodeStack
import wrappers.Wrapper

    /**
     * Selects case 11 with "kotlin.Unit" as the serial name passed to the descriptor builder.
     */
    constructor(serializer: ObjectSerializer) : this(11, "kotlin.Unit", serializer)

    /**
     * Selects case 27. The flag is not stored, so both values of it dispatch the same way.
     */
    constructor(host: Host, entry: HostEntry, flag: Boolean) : this(27, host, entry)

            /**
             * Computes where the dragged selection handle should be drawn: at the drag x clamped
             * to the line that holds the handle's selection edge, and vertically centred on that
             * line. It returns Point.Unspecified when any input is missing or the drag is too far
             * off the line.
             */
            0 -> {
                // Only the high 32 bits of this packed size are used, as the horizontal tolerance
                // further down.
                val fieldSize = ((payload as MutableState<*>).value as PackedSize).packed
                val controller = receiver as SelectionController
                val dragPosition = controller.currentDragPosition() ?: return Point.Unspecified
                val text = controller.fieldState?.delegate?.text
                if (text == null || text.text.isEmpty()) {
                    return Point.Unspecified
                }
                // the selection edge that belongs to the dragged handle
                val selectionEdge = when (controller.draggingHandle.value as HandleKind?) {
                    // The selection is a packed Long with the start in the high 32 bits and the
                    // end in the low 32. A Cursor handle reads the start half, like
                    // SelectionStart.
                    HandleKind.Cursor, HandleKind.SelectionStart -> controller.fieldValue().selection shr 32
                    HandleKind.SelectionEnd -> controller.fieldValue().selection and 0xffffffffL
                    null -> return Point.Unspecified
                }
                val offset = selectionEdge.toInt()
                val snapshot = controller.fieldState?.layoutResult() ?: return Point.Unspecified
                val currentText = controller.fieldState?.delegate?.text ?: return Point.Unspecified
                // Clamping keeps the mapped offset inside the text, so lineForOffset never gets an
                // offset past the end. For example, text length 5 with a mapped offset of 7 gives
                // 5.
                val transformedOffset = controller.offsetMapping.originalToTransformed(offset)
                    .coerceIn(0, currentText.text.length)
                // The drag position is converted to the layout's inner coordinates, so it is
                // compared with the line bounds in the same space.
                val dragX = snapshot.toInnerCoordinates(dragPosition).x
                val layout = snapshot.layout
                val line = layout.lineForOffset(transformedOffset)
                val lineLeft = layout.lineLeft(line)
                val lineRight = layout.lineRight(line)
                // The min/max order is needed because lineLeft can be greater than lineRight, and
                // coerceIn throws when its minimum exceeds its maximum.
                val clampedX = dragX.coerceIn(Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                // too far away from the line horizontally: no position
                if (Math.abs(dragX - clampedX) > (fieldSize shr 32).toInt() / 2) {
                    // Example: a packed width of 201 gives a tolerance of 100 after integer
                    // division, so a dragX of 350 clamped to a lineRight of 240 is 110 away and
                    // ends here.
                    return Point.Unspecified
                }
                val lineTop = layout.lineTop(line)
                // Y is the vertical middle of the line: top 40 and bottom 60 give 50.
                return Points.of(clampedX, (layout.lineBottom(line) - lineTop) / 2 + lineTop)
            }

            /**
             * Drops the entry from the registry list by passing EntryLambda case 1 to
             * ListUtils.removeWhere over registry.entries, then invalidates the registry scope
             * with a null second argument.
             */
            1 -> {
                val registry = payload as EditRegistry
                val entry = receiver as EditEntry
                // The current entry is never removed here. Only a non-current entry is dropped,
                // and then its scope is invalidated.
                if (entry != registry.current) {
                    ListUtils.removeWhere(registry.entries, EntryLambda(entry, 1))
                    val scope = registry.scope
                    if (scope != null) {
                        // A registry without a scope, or a scope whose owner is null, skips the
                        // invalidation.
                        scope.owner?.invalidate(scope, null)
                    }
                }
                return Unit
            }

            /**
             * Removes from the SetOwner payload every value held by the identity set, with one
             * remove call per occupied slot in index order.
             */
            2 -> {
                val mutableSet = receiver as IdentitySetLike
                val values = mutableSet.values
                // Only the first size slots are read, even if the values array is longer.
                val size = mutableSet.size
                for (index in 0 until size) {
                    (payload as SetOwner).remove(values[index] as Any)
                }
                return Unit
            }

            /**
             * Runs the CacheNode's block with the DrawScope as its argument.
             */
            5 -> {
                (receiver as CacheNode).block(payload as DrawScope)
                return Unit
            }

            /**
             * Example: an element of 3 with a parser length of 5 yields "Only found 3 digits in a
             * row, but need to parse 5".
             */
            6 -> {
                // Unlike most cases, this one returns an error message string instead of Unit.
                return "Only found ${(receiver as Ref.IntRef).element} digits in a row, but need to parse ${(payload as Parser).length()}"
            }

            /**
             * Resolves the source once and stores the result in the ObjectRef, so the caller reads
             * it from element afterwards.
             */
            7 -> {
                val resolved = (payload as Source).resolve()
                (receiver as Ref.ObjectRef<Any?>).element = resolved
                return Unit
            }

            /**
             * Builds a SEALED polymorphic descriptor named by the receiver string, with no type
             * parameters and a SerializerLambda case 1 over the ClassSerializer as its builder.
             */
            8 -> {
                val kind = PolymorphicKind.SEALED
                val typeParameters = arrayOf<Descriptor>()
                val builder = SerializerLambda(payload as ClassSerializer, 1)
                return AppUtils.buildDescriptor(receiver as String, kind, typeParameters, builder)
            }

            9 -> {
                // The wrapper's factory is called with the TypeRef on every call. A result that is
                // not a Serializer fails the cast before any CacheEntry is made.
                val serializer = ((receiver as Wrapper).factory as (TypeRef) -> Any?)(payload as TypeRef) as Serializer<*>
                return CacheEntry(serializer)
            }

            10 -> {
                val enumHolder = receiver as EnumHolder
                val entries = enumHolder.values
                val serialName = payload as String
                // The descriptor is sized from the entry count, then gets one element per entry in
                // the holder's order, each under its name with false. Three entries give three
                // elements.
                val enumDescriptor = EnumDescriptor(serialName, entries.size)
                for (enumEntry in entries) {
                    enumDescriptor.addElement(enumEntry.name, false)
                }
                return enumDescriptor
            }

            /**
             * Same shape as case 8, but with StructureKind.OBJECT and an ObjectDescriptorLambda
             * case 16 over the ObjectSerializer as the builder.
             */
            11 -> {
                val kind = StructureKind.OBJECT
                val typeParameters = arrayOf<Descriptor>()
                val builder = ObjectDescriptorLambda(payload as ObjectSerializer, 16)
                return AppUtils.buildDescriptor(receiver as String, kind, typeParameters, builder)
            }

            /**
             * Passes the device label to the receiver callback, which returns nothing.
             */
            14 -> {
                val label = (payload as DeviceInfo).label
                (receiver as (String) -> Unit)(label)
                return Unit
            }

            15 -> {
                // The path is built from the application context's files directory, so any context
                // of the same app yields the same File.
                val context = receiver as Context
                val name = (payload as NameHolder).name
                // A name of "settings" resolves to filesDir/datastore/settings.preferences_pb.
                val fileName = "$name.preferences_pb"
                val filesDir = context
                    .applicationContext
                    .filesDir
                return File(filesDir, "datastore/$fileName")
            }

            /**
             * Maps every JSON name accepted for an element to that element's index. It takes the
             * names from the element's AlternativeNames annotation, plus the element's own name in
             * lower case when case-insensitive enum decoding applies.
             */
            16 -> {
                val map = LinkedHashMap<String, Int>()
                val json = payload as JsonInstance
                val descriptor = receiver as Descriptor
                // enum names are matched in lower case when configured
                val lowercaseNames = json.configuration.caseInsensitiveEnums && descriptor.kind() == SerialKind.ENUM
                JsonNamesUtils.namingStrategy(descriptor, json)
                val count = descriptor.elementCount()
                // Example: with lowercasing on, an enum element Red carrying the alternative name
                // ROUGE adds rouge and red, both mapped to that element's index.
                for (index in 0 until count) {
                    val alternativeNames = IterableUtils.elementOrNull(
                        descriptor.elementAnnotations(index).filterIsInstance<AlternativeNames>()
                    )?.names
                    if (alternativeNames != null) {
                        for (alternativeName in alternativeNames) {
                            val key = if (lowercaseNames) alternativeName.lowercase() else alternativeName
                            // Keys go through JsonNamesUtils.putUnique, along with the descriptor
                            // and index, rather than a direct map put.
                            JsonNamesUtils.putUnique(map, descriptor, key, index)
                        }
                    }
                    // Without lowercase matching, only the alternative names go into the map.
                    val elementName = if (lowercaseNames) descriptor.elementName(index).lowercase() else null
                    if (elementName != null) {
                        JsonNamesUtils.putUnique(map, descriptor, elementName, index)
                    }
                }
                // An empty result is returned as the shared emptyMap, so the empty LinkedHashMap
                // is not kept.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }

            /**
             * trySend returns at once without suspending, and its result is not checked here.
             */
            21 -> {
                (receiver as SendChannel<Any?>).trySend(payload)
                return Unit
            }

            /**
             * Reads LayoutLocals.local through the payload node and stores it in the ObjectRef
             * element for the caller.
             */
            22 -> {
                val value = NodeUtils.readLocal(payload as LocalReaderNode, LayoutLocals.local)
                (receiver as Ref.ObjectRef<Any?>).element = value
                return Unit
            }

            /**
             * Collects semantics from the layout node's modifier chain into the config held by the
             * payload ref. It visits each chain node that has the semantics bit and, within that
             * node, its semantics delegates through a stack.
             */
            23 -> {
                val nodes = (receiver as LayoutNode).nodes
                // 8 is the kind bit of semantics nodes
                if ((nodes.head.aggregateKindSet and 8) != 0) {
                    // The walk goes from the tail toward the head through parent links.
                    var node = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            // The stack is created only when a delegating node has two or more
                            // matching delegates, and it then starts with room for 16.
                            var stack: NodeStack? = null
                            var current: ModifierNode? = node
                            while (current != null) {
                                if (current is SemanticsProvider) {
                                    val configRef = payload as Ref.ObjectRef<SemanticsConfig>
                                    // A merging provider starts a fresh config in the ref, and
                                    // later providers apply onto that config.
                                    if (current.mergesDescendants()) {
                                        val config = SemanticsConfig()
                                        configRef.element = config
                                        config.merging = true
                                    }
                                    if (current.clearsDescendants()) {
                                        // A clearing provider marks whatever config the ref holds
                                        // at that moment, which is the fresh one when the same
                                        // provider also merges.
                                        configRef.element.clearing = true
                                    }
                                    current.applyTo(configRef.element)
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        // Example: matching delegates A, B and C first make A
                                        // current. At B, A is moved onto the stack and B is
                                        // pushed, then C is pushed. With a count of 3, the pop
                                        // below continues with C.
                                        if ((delegate.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.push(current)
                                                    current = null
                                                }
                                                stack.push(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // With exactly one matching delegate, the loop continues
                                        // on it without popping the stack.
                                        continue
                                    }
                                }
                                // Moves on to the most recently pushed node, and the inner walk
                                // ends once popOrNull gives null.
                                current = NodeUtils.popOrNull(stack)
                            }
                        }
                        node = node.parent
                    }
                }
                return Unit
            }

            /**
             * Places the pass delegate's coordinator at the request's position and z-index, using
             * placeWithLayer only when the request carries a layer block.
             */
            24 -> {
                val passDelegate = receiver as PassDelegate
                // When the coordinator has no wrapping coordinator, the owner view's placement
                // scope is used instead.
                val placementScope = passDelegate.coordinator().wrappedBy?.placementScope
                    ?: (NodeUtils.requireOwner(passDelegate.layoutNode) as ComposeHostView).placementScope
                // The owner fallback requires a ComposeHostView, and any other owner fails that
                // cast before the request is read.
                val request = payload as PlaceRequest
                val layerBlock = request.layerBlock
                if (layerBlock == null) {
                    placementScope.place(passDelegate.coordinator(), request.position, request.zIndex)
                } else {
                    placementScope.placeWithLayer(passDelegate.coordinator(), request.position, request.zIndex, layerBlock)
                }
                return Unit
            }

            25 -> {
                (receiver as Owner).drawOn(payload as Canvas)
                return Unit
            }

            /**
             * Compares each scroll range's current value with the position saved last time, and a
             * missing range or missing saved position counts as zero change. Example: an oldY of
             * 100 and a vertical value of 130 give a deltaY of 30, so the helper is updated.
             */
            26 -> {
                val snapshot = receiver as ScrollSnapshot
                val horizontal = snapshot.horizontalRange
                val vertical = snapshot.verticalRange
                val oldX = snapshot.oldX
                val oldY = snapshot.oldY
                val deltaX = if (horizontal != null && oldX != null) horizontal.value() - oldX else 0.0F
                val deltaY = if (vertical != null && oldY != null) vertical.value() - oldY else 0.0F
                // Accessibility is only touched when a scroll position actually changed.
                if (deltaX != 0.0F || deltaY != 0.0F) {
                    val helper = payload as AccessibilityHelper
                    val virtualId = helper.toVirtualId(snapshot.semanticsId)
                    val focusedEntry = helper.currentNodes()[helper.focusedVirtualId]
                    if (focusedEntry != null) {
                        // An IllegalStateException here only skips the bounds update, and scroll
                        // tracking continues.
                        try {
                            helper.focusedNodeInfo?.setBoundsInScreen(helper.boundsFor(focusedEntry))
                        } catch (e: IllegalStateException) {
                            // a failed bounds update is ignored
                        }
                    }
                    // The view is invalidated on every change, even when the scrolled node is no
                    // longer among the current nodes.
                    helper.view.invalidate()
                    val layoutNode = helper.currentNodes()[virtualId]?.semanticsItem?.layoutNode
                    if (layoutNode != null) {
                        // Ranges are stored under the scrolled node's virtual id only while that
                        // node still has a layout node, right before the subtree notification.
                        if (horizontal != null) {
                            helper.horizontalRanges[virtualId] = horizontal
                        }
                        if (vertical != null) {
                            helper.verticalRanges[virtualId] = vertical
                        }
                        helper.notifySubtreeChanged(layoutNode)
                    }
                }
                // Old positions are saved even when nothing changed, so the next delta is measured
                // from the current value.
                if (horizontal != null) {
                    snapshot.oldX = horizontal.value()
                }
                if (vertical != null) {
                    snapshot.oldY = vertical.value()
                }
                return Unit
            }

            27 -> {
                (receiver as Host).handle(payload as HostEntry)
                return Unit
            }

            /**
             * The Peer's dispatch always receives false as its second argument.
             */
            28 -> {
                (receiver as Peer).dispatch(payload as HostEntry, false)
                return Unit
            }

            else -> {
                // Any other case builds a ListItemProvider from the holder's current content and a
                // KeyIndexMap over the scroll position's nearest range. A holder value that is not
                // ListContent fails the cast.
                val content = (receiver as StateHolder).value as ListContent
                val state = payload as ListState
                val nearestRange = (state.scrollPosition.nearestRange as RangeState).value
                val keyIndexMap = KeyIndexMap(nearestRange, content)
                // Any ListState that is not a ListStateImpl fails here with ClassCastException.
                return ListItemProvider(state as ListStateImpl, content, keyIndexMap)
            }
