/*
 * Gathers static helpers for focus handling, database access, rounding, text spans and
 * constraints, composer bookkeeping, view models, permissions and component graphs. The focus
 * helpers work as one unit on FocusTargetNode trees. The two walks classify a request by reading
 * node states and the enter and exit properties, and requestFocusWithGuard runs one request inside
 * a focus transaction. The request, child-focus and deactivation helpers then move the Active
 * state along the chain that findFocusTargetAncestor finds, and refresh event nodes after changes.
 * The composable helpers must get a ComposerImpl and keep their group starts and ends balanced.
 * Apart from the mutable contextHolder field, each helper works only on its arguments and the
 * objects they reach.
 */
package app.ui.helpers

import sqlite.SupportSQLiteQuery
import app.actions.ComposerConstants
import app.actions.MutableState
import app.actions.MutableStateOwner
import changes.PackedArgs
import focus.FocusState
import focus.FocusTargetNode
import focus.FocusTransactionManager
import geometry.OffsetUtils
import geometry.Rect
import android.app.AppOpsManager
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Binder
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.GraphicsLayers
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentNode
import com.google.firebase.components.Dep
import com.google.firebase.components.DependencyCycleException
import core.ContextHolder
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutionException
import kotlin.math.roundToInt
import motion.ObserverProvider
import layout.LayoutCoordinates
import outline.Outlines
import node.FocusNodeUtils
import node.DelegatingNode
import scroll.DefaultInteraction
import scroll.Interaction
import viewmodel.DefaultViewModelFactory
import layouts.PaddingValues
import layouts.PaddingValues2
import layouts.VerticalArrangement
import lazy.ContentPadding
import lazy.LazyColumnRestartLambda
import lazy.LazyStates
import textrange.ConstraintsUtils
import app.ui.util.HorizontalAlignment
import app.ui.util.ModifierNode
import collections.MutableVector
import database.SupportDatabase
import entries.Entry
import futures.ListenableFuture
import graphics.Shape
import interaction.InteractionSource
import interaction.PressCollector
import mathx.Rounding
import permissions.AppOpsApi29
import permissions.AppOpsHelper
import room.Database
import swipe.GestureDefaults
import textstyle.TextOverflow
import ui.TextRanges
import units.ConstraintsCompanion
import units.ConstraintsOps
import units.Density
import util.ObjectsCompat

    /**
     * Abstract predicate on an Entry with no default, implemented together with read.
     */
    abstract fun matches(entry: Entry): Boolean

    /**
     * The counterpart of matches; its result may be null.
     */
    abstract fun read(entry: Entry): Any?

        @JvmField
        var contextHolder: ContextHolder? = null
        /**
         * Example: an ActiveParent over an Active child gets 1 from the child, which becomes 0, so
         * exit is read on the parent and 1 is returned. An ActiveParent over an ActiveParent over
         * a Captured node returns 2 from the bottom, and neither parent reads exit.
         */
        @JvmStatic
        fun computeFocusStateForward(p: FocusTargetNode, i1: Int): Int {
            // Results are only 1 or 2, and i1 is only passed down the recursion. For ActiveParent,
            // a child result of 1 is turned into 0 so that the exit property is read before 1 is
            // returned, while a 2 from a captured descendant passes up unchanged.
            return when (p.getFocusState()) {
                FocusState.Active -> 1
                FocusState.ActiveParent -> {
                    // Every ActiveParent node must have a focused child that getFocusChildOrNull
                    // can find; a missing one throws instead of giving a result.
                    val p1 = NullChecks.getFocusChildOrNull(p) ?: throw IllegalArgumentException("ActiveParent with no focused child")
                    // The recursion goes as deep as the chain of ActiveParent nodes below p, and
                    // the exit reads happen on the way back up, deepest parent first.
                    var i3 = computeFocusStateForward(p1, i1)

                    if (i3 == 1) {
                        i3 = 0
                    }
                    if (i3 == 0) {
                        if (!p.isProcessingCustomExit) {
                            p.isProcessingCustomExit = true
                            // Reads exit without using the value. While the flag is set, a nested
                            // call for the same node skips the read, and finally clears the flag
                            // even when the read throws.
                            try {
                                p.fetchFocusProperties().exit
                            } finally {
                                p.isProcessingCustomExit = false
                            }
                        }
                        1
                    } else {
                        i3
                    }
                }
                FocusState.Captured -> 2
                FocusState.Inactive -> 1
            }
        }

        /**
         * computeFocusStateUpward calls this for an ancestor and ignores the constant result;
         * reading enter under the guard flag is its only effect.
         */
        @JvmStatic
        fun ensureInactiveFocus(p: FocusTargetNode): Int {
            // Same guard as for exit, here around reading enter; the method returns 1 in every
            // case.
            if (!p.isProcessingCustomEnter) {
                p.isProcessingCustomEnter = true
                try {
                    p.fetchFocusProperties().enter
                } finally {
                    p.isProcessingCustomEnter = false
                }
            }
            return 1
        }

        /**
         * Example: an Inactive p under an Active ancestor reads that ancestor's enter and gives 1.
         * An Inactive p under an Inactive ancestor under a Captured one gives 2 and reads no
         * enter. An Active p gives 1 at once.
         */
        @JvmStatic
        fun computeFocusStateUpward(p: FocusTargetNode, i1: Int): Int {
            // Unlike the forward walk, Captured on the node itself gives 1 here; 2 only comes from
            // a captured ancestor or a captured descendant of an ActiveParent.
            return when (p.getFocusState()) {
                FocusState.Active -> 1
                FocusState.ActiveParent -> {
                    val p1 = NullChecks.getFocusChildOrNull(p) ?: throw IllegalArgumentException("ActiveParent with no focused child")
                    // The focused child is classified by the forward walk, so an ActiveParent p
                    // gives 2 only when a Captured node sits further down its chain.
                    computeFocusStateForward(p1, i1)
                }
                FocusState.Captured -> 1
                FocusState.Inactive -> {
                    // An Inactive node with no focus-target ancestor gives 1 without reading any
                    // property.
                    val parent = findFocusTargetAncestor(p) ?: return 1
                    when (parent.getFocusState()) {
                        FocusState.Active -> {
                            ensureInactiveFocus(parent)
                            1
                        }
                        // An ActiveParent ancestor is classified by calling this method on it,
                        // which then runs the forward walk from its focused child; p itself takes
                        // no part.
                        FocusState.ActiveParent -> computeFocusStateUpward(parent, i1)
                        FocusState.Captured -> 2
                        FocusState.Inactive -> {
                            // A result of 1 from further up leads to reading the parent's enter
                            // property before 1 is returned; 2 passes through unchanged.
                            val result = computeFocusStateUpward(parent, i1)
                            val i3 = if (result != 1) result else 0
                            if (i3 == 0) {
                                ensureInactiveFocus(parent)
                                1
                            } else {
                                i3
                            }
                        }
                    }
                }
            }
        }

        // Returns the nearest FocusTargetNode above the node (delegates included), or null.
        private fun findFocusTargetAncestor(target: FocusTargetNode): FocusTargetNode? {
            val targetNode = target.node
            // Throws for a detached node before any walking starts.
            if (!targetNode.isAttached) {
                throw IllegalStateException("visitAncestors called on an unattached node")
            }
            // The search starts at the parent of the node's own modifier node, so target itself is
            // never returned even though it is a FocusTargetNode.
            var current: ModifierNode? = targetNode.parent
            // The search climbs layout nodes starting from the one that holds target, and uses
            // each one's nodes chain for its modifiers.
            var layoutNode: LayoutNode? = FocusNodeUtils.requireLayoutNode(target)
            while (layoutNode != null) {
                // The whole modifier chain of a layout node is skipped when no node in it carries
                // kind bit 0x400, so only chains that can hold a match are walked.
                if ((layoutNode.nodes.head.aggregateChildKindSet and 0x400) != 0) {
                    while (current != null) {
                        // A modifier node whose own kind set lacks the bit is passed over, and its
                        // delegates are not examined.
                        if ((current.kindSet and 0x400) != 0) {
                            var node: ModifierNode? = current
                            // The stack is created only when a delegating node has two or more
                            // matching delegates, and it starts with a capacity of 16.
                            var stack: MutableVector<ModifierNode>? = null
                            while (node != null) {
                                if (node is FocusTargetNode) {
                                    return node
                                }
                                // Only a DelegatingNode whose kind set carries the bit is
                                // expanded; any other non-matching node ends this inner walk at
                                // the pop below.
                                if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                    var delegate = node.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x400) != 0) {
                                            count++
                                            if (count == 1) {
                                                node = delegate
                                            } else {
                                                // From the second matching delegate on, the first
                                                // match held in node is moved onto the stack and
                                                // node is cleared, so all matches wait there
                                                // together.
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (node != null) {
                                                    stack.add(node)
                                                    node = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        // Delegates form a linked list through child, so every
                                        // delegate of node is seen in order before the count is
                                        // checked.
                                        delegate = delegate.child
                                    }
                                    // With exactly one matching delegate the loop goes on with
                                    // that delegate instead of popping, so a single chain of
                                    // delegates needs no stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Takes the next pending delegate; the inner walk for this
                                // modifier node ends once this yields null.
                                node = FocusNodeUtils.pop(stack)
                            }
                        }
                        // Moves up the chain of the same layout node once the current node and its
                        // delegates are done.
                        current = current.parent
                    }
                }
                layoutNode = layoutNode.parent
                // After a layout node's chain is done, the search goes on from the tail of the
                // parent layout node's chain. The first FocusTargetNode met, counting delegates,
                // is returned.
                current = layoutNode?.nodes?.tail
            }
            // Reached when the walk passes the topmost layout node without meeting a
            // FocusTargetNode.
            return null
        }

        /**
         * Returns whether p is focused afterwards. Example: an Inactive p under an Active ancestor
         * makes p Active and the ancestor ActiveParent. The ancestor's event nodes are refreshed
         * because its state changed, and then p's are. An Inactive p with no ancestor asks the
         * owner, and a refusal leaves p Inactive and returns false.
         */
        @JvmStatic
        fun requestFocusInto(p: FocusTargetNode): Boolean {
            var z1 = true

            when (p.getFocusState()) {
                FocusState.Active, FocusState.Captured -> {}
                FocusState.ActiveParent -> {
                    val p1 = NullChecks.getFocusChildOrNull(p)
                    // Without a focused child the branch counts as released and p is activated
                    // directly.
                    if (if (p1 != null) deactivateFocusBranch(p1, false, true) else true) {
                        // p becomes Active only after its old branch was made Inactive. The branch
                        // is released with z1 false, so a Captured node there refuses and keeps
                        // focus.
                        requestFocusAndActivate(p)
                    } else {
                        z1 = false
                    }
                }
                FocusState.Inactive -> {
                    val p1 = findFocusTargetAncestor(p)
                    if (p1 != null) {
                        val previousState = p1.getFocusState()
                        // focusChildIfAllowed requires the ancestor found here to be the nearest
                        // focus-target ancestor of p, which holds because it came from
                        // findFocusTargetAncestor(p).
                        z1 = focusChildIfAllowed(p1, p)
                        // The ancestor's focus event nodes are refreshed only when its own state
                        // changed.
                        if (z1 && previousState != p1.getFocusState()) {
                            Helpers.refreshFocusEventNodes(p1)
                        }
                    } else {
                        // The owner is reached through p's coordinator and layout node, and a
                        // missing link anywhere on that path throws.
                        val owner = p.coordinator?.layoutNode?.owner
                            ?: throw IllegalStateException("Owner not initialized.")
                        if (owner.requestFocus()) {
                            requestFocusAndActivate(p)
                        } else {
                            z1 = false
                        }
                    }
                }
            }
            // Runs for Active and Captured too, so their event nodes are refreshed even though
            // their state is unchanged.
            if (z1) {
                Helpers.refreshFocusEventNodes(p)
            }
            return z1
        }

        /**
         * Runs the query; when [maybeCopy] is true and the cursor's window does not hold all rows,
         * the rows are copied into a [MatrixCursor] and the original cursor is closed.
         */
        @JvmStatic
        fun queryCopyingWindowedCursor(db: Database, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor {
            // The query runs with null as its second argument. With maybeCopy false or a cursor
            // that is not windowed, the cursor is returned untouched.
            val cursor = db.query(query, null)
            if (maybeCopy && cursor is AbstractWindowedCursor) {
                val rowCount = cursor.count
                // Without a window yet, numRows equals rowCount, so the cursor is returned without
                // copying.
                val numRows = if (cursor.hasWindow()) cursor.window.numRows else rowCount
                // Example: rowCount 5000 with a window of 1500 rows copies all 5000 rows into
                // memory, while a window holding all 5000 rows returns the cursor itself.
                if (numRows < rowCount) {
                    // use closes the windowed cursor after copying, also when a row fails to copy.
                    return cursor.use {
                        val matrixCursor = MatrixCursor(cursor.columnNames, cursor.count)
                        // Copying starts with moveToNext, so it begins at the first row only
                        // because nothing has moved the cursor since the query.
                        while (cursor.moveToNext()) {
                            val columnValues = arrayOfNulls<Any>(cursor.columnCount)
                            val columnCount = cursor.columnCount
                            for (i in 0 until columnCount) {
                                val type = cursor.getType(i)
                                // The type codes follow Cursor.FIELD_TYPE_*: 0 null, 1 integer, 2
                                // float, 3 string, 4 blob. Any other code throws.
                                columnValues[i] = when (type) {
                                    1 -> cursor.getLong(i)
                                    2 -> cursor.getDouble(i)
                                    3 -> cursor.getString(i)
                                    4 -> cursor.getBlob(i)
                                    0 -> null
                                    else -> throw IllegalStateException()
                                }
                            }
                            matrixCursor.addRow(columnValues)
                        }
                        matrixCursor
                    }
                }
            }
            return cursor
        }

        /**
         * Requests focus inside a focus transaction, cancelling a transaction that is still
         * running and committing the new one afterwards.
         */
        @JvmStatic
        fun requestFocusWithGuard(p: FocusTargetNode): Boolean {
            val q = ScreenFunctions.requireTransactionManager(p)

            return try {
                // A transaction still running is cancelled before the new one is marked as
                // ongoing.
                if (q.ongoingTransaction) FocusTransactionManager.cancelTransaction(q)
                // The flag is set before the walk, so the whole request, state changes included,
                // falls inside this transaction.
                q.ongoingTransaction = true

                // The upward walk runs with i1 of 7, and ordinalOf maps its result of 1 or 2. Only
                // one outcome goes on to requestFocusInto, one gives true, and the other two give
                // false without any request.
                when (Outlines.ordinalOf(computeFocusStateUpward(p, 7))) {
                    0 -> requestFocusInto(p)
                    1, 3 -> false
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
            } finally {
                // Commits in every case, including a false result or an exception from the focus
                // calls.
                FocusTransactionManager.commitTransaction(q)
            }
        }

        /**
         * Apart from the precondition, returns whether p1 is now focused. Example: an Active p
         * makes p1 Active and p ActiveParent. An ActiveParent p first releases its focused child's
         * branch and fails if that branch is captured. A Captured p always refuses.
         */
        @JvmStatic
        fun focusChildIfAllowed(p: FocusTargetNode, p1: FocusTargetNode): Boolean {
            val p1Ancestor = findFocusTargetAncestor(p1)
            // Precondition: p must be the nearest focus-target ancestor of p1. Any other pair
            // throws.
            if (p1Ancestor != p) throw IllegalStateException("Non child node cannot request focus.")
            when (p.getFocusState()) {
                FocusState.Active -> {
                    requestFocusAndActivate(p1)
                    // p1 becomes Active first and p turns ActiveParent after it, so p already has
                    // an Active child when it becomes ActiveParent.
                    p.setFocusState(FocusState.ActiveParent)
                }
                FocusState.ActiveParent -> {
                    if (NullChecks.getFocusChildOrNull(p) == null) throw IllegalArgumentException("ActiveParent with no focused child")
                    val p2 = NullChecks.getFocusChildOrNull(p)
                    // The focused child's branch must let go first, and a captured node in it
                    // makes the whole request fail.
                    val suppressed = if (p2 != null) !deactivateFocusBranch(p2, false, true) else false
                    if (suppressed) return false
                    // The old branch is Inactive by now; p keeps its ActiveParent state and p1
                    // becomes Active under it.
                    requestFocusAndActivate(p1)
                }
                FocusState.Captured -> return false
                FocusState.Inactive -> {
                    // capturedChild holds the nearest focus-target ancestor of p, or null at the
                    // top of the tree.
                    val capturedChild = findFocusTargetAncestor(p)
                    // With no ancestor, the owner must grant focus first. Then p becomes Active
                    // and the call repeats through the Active branch. A refusal falls through to
                    // return false.
                    if (capturedChild == null) {
                        val owner = p.coordinator?.layoutNode?.owner
                            ?: throw IllegalStateException("Owner not initialized.")
                        if (owner.requestFocus()) {
                            p.setFocusState(FocusState.Active)
                            // The recursion goes at most one level, since p is Active when it
                            // comes back in.
                            return focusChildIfAllowed(p, p1)
                        }
                    }
                    // With an ancestor, that ancestor must first focus p, and only then does p
                    // focus p1, so focus is granted top-down.
                    if (capturedChild != null && focusChildIfAllowed(capturedChild, p)) {
                        val z1 = focusChildIfAllowed(p, p1)

                        // A successful focus path must leave p as ActiveParent; any other state
                        // here throws.
                        if (p.getFocusState() != FocusState.ActiveParent) throw IllegalStateException("Deactivated node is focused")
                        // Only the outer ancestor is refreshed here, and only when p1 got focus.
                        if (z1) Helpers.refreshFocusEventNodes(capturedChild)

                        return z1
                    }
                    // Reached when the owner refuses focus or the ancestor does not focus p; in
                    // the owner case p stays Inactive.
                    return false
                }
            }
            // Only the Active and ActiveParent branches reach this point, after they made p1
            // Active.
            return true
        }

        @JvmStatic
        fun roundDoubleToInt(d1: Double): Int {
            // NaN fails both bound comparisons below, and Math.round would turn it into 0, so it
            // is rejected first.
            if (d1.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }

            // Values outside the Int range clamp to its bounds. Math.round rounds halves up, so
            // 2.5 gives 3 and -2.5 gives -2.
            return if (d1 > Int.MAX_VALUE.toDouble()) {
                Int.MAX_VALUE
            } else if (d1 < Int.MIN_VALUE.toDouble()) {
                Int.MIN_VALUE
            } else {
                // Math.round returns a Long, and inside the checked range the result always fits
                // in an Int, so toInt does not wrap.
                Math.round(d1).toInt()
            }
        }

        @JvmStatic
        fun roundFloatToInt(f: Float): Int {
            if (f.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }

            // roundToInt already clamps to the Int range and rounds halves up, so 2.5f gives 3 and
            // -2.5f gives -2. The explicit check rejects NaN before the call.
            return f.roundToInt()
        }

        @JvmStatic
        fun roundDoubleToLong(d1: Double): Long {
            if (d1.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }

            // Math.round clamps to the Long range on its own; only NaN needs the explicit check.
            return Math.round(d1)
        }

        /**
         * The top operation from peekOperation gives both the parameter name in the error and the
         * position of slot 0 of its ints. It must be the operation whose arguments are being
         * pushed.
         */
        @JvmStatic
        fun pushIntArgument(h: PackedArgs, i1: Int, i2: Int) {
            // Each argument index has one bit in the pushed mask, so pushing the same index twice
            // throws. Because shl only uses the low 5 bits of the shift, i1 must be below 32.
            val i3 = 1 shl i1
            val pushed = h.pushedIntMask
            if ((pushed and i3) != 0) {
                throw IllegalStateException("Already pushed argument ${h.peekOperation().intParamName(i1)}")
            }
            h.pushedIntMask = i3 or pushed

            // The top operation's ints fill the last slots of intArgs. For example, with
            // intArgsSize 10, ints 3 and i1 1, the value goes to slot 8.
            h.intArgs[h.intArgsSize - h.peekOperation().ints + i1] = i2
        }

        @JvmStatic
        fun pushObjectArgument(h: PackedArgs, i1: Int, obj: Any?) {
            // Object arguments keep their own mask, so int index 0 and object index 0 are tracked
            // apart. Example: objectArgsSize 6, objects 2 and i1 1 write slot 5.
            val i2 = 1 shl i1
            val pushed = h.pushedObjectMask
            if ((pushed and i2) != 0) {
                throw IllegalStateException("Already pushed argument ${h.peekOperation().objectParamName(i1)}")
            }
            h.pushedObjectMask = i2 or pushed

            // Same layout for object arguments: they fill the last `objects` slots of objectArgs.
            h.objectArgs[h.objectArgsSize - h.peekOperation().objects + i1] = obj
        }
        // Shifts and shrinks the first range to account for removing the second one.
        @JvmStatic
        fun intersectSpans(l1: Long, l2: Long): Long {
            // Both spans come packed in Longs and are read back through start, end and length;
            // textRange packs the result again.
            var spanStart1 = ConstraintsUtils.start(l1)
            var clampedEnd1 = ConstraintsUtils.end(l1)

            // Example with [start, end) spans. Removing [0,3) from [5,10) gives [2,7); removing
            // [4,6) from [2,10) gives [2,8).
            if (ConstraintsUtils.start(l2) < ConstraintsUtils.end(l1) && ConstraintsUtils.start(l1) < ConstraintsUtils.end(l2)) {
                if (ConstraintsUtils.start(l2) <= ConstraintsUtils.start(l1) && ConstraintsUtils.end(l1) <= ConstraintsUtils.end(l2)) {
                    // A span that is covered completely collapses to an empty span at the start of
                    // the removed one.
                    spanStart1 = ConstraintsUtils.start(l2)
                    clampedEnd1 = spanStart1
                } else if (ConstraintsUtils.start(l1) <= ConstraintsUtils.start(l2) && ConstraintsUtils.end(l2) <= ConstraintsUtils.end(l1)) {
                    clampedEnd1 -= ConstraintsUtils.length(l2)
                } else {
                    val start2 = ConstraintsUtils.start(l2)
                    // Partial overlap example: removing [4,8) from [2,6) gives [2,4), and removing
                    // [3,7) from [5,10) gives [3,6).
                    if (spanStart1 >= ConstraintsUtils.end(l2) || start2 > spanStart1) {
                        clampedEnd1 = ConstraintsUtils.start(l2)
                    } else {
                        spanStart1 = ConstraintsUtils.start(l2)
                        clampedEnd1 -= ConstraintsUtils.length(l2)
                    }
                }
            } else if (clampedEnd1 > ConstraintsUtils.start(l2)) {
                // There is no overlap, and the removed span ends at or before this one starts, so
                // both ends move left by its length: removing [0,2) from [5,9) gives [3,7). A
                // removed span lying after this one leaves it unchanged.
                spanStart1 -= ConstraintsUtils.length(l2)
                clampedEnd1 -= ConstraintsUtils.length(l2)
            }

            return TextRanges.textRange(spanStart1, clampedEnd1)
        }

        /**
         * Returns the view model of class c1 from t0's store inside a replaceable group. A given
         * factory n0 wins over the owner's default factory, and c is passed as the extras with
         * either of them.
         */
        @JvmStatic
        fun viewModelOf(
                c1: Class<*>, t0: ViewModelStoreOwner, n0: ViewModelProvider.Factory?, c: CreationExtras,
                m: Composer
        ): ViewModel {
            // Any Composer other than ComposerImpl fails this cast.
            val r = m as ComposerImpl
            r.startReplaceableGroup(-1566358618)

            @Suppress("UNCHECKED_CAST")
            val h = (c1 as Class<ViewModel>).kotlin
            val r0: ViewModelProvider = if (n0 != null) {
                val viewModelStore = t0.viewModelStore
                ViewModelProvider.create(viewModelStore, n0, c)
            } else {
                // When no factory is given, the owner's default factory is used if it has one.
                // Otherwise the default factory and empty extras are used, and c is ignored.
                val z1 = t0 is HasDefaultViewModelProviderFactory
                if (z1) {
                    val viewModelStore = t0.viewModelStore
                    val defaultViewModelProviderFactory = (t0 as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                    ViewModelProvider.create(viewModelStore, defaultViewModelProviderFactory, c)
                } else {
                    val defaultViewModelProviderFactory = if (z1) {
                        (t0 as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                    } else {
                        DefaultViewModelFactory.instance
                    }
                    val defaultViewModelCreationExtras = if (z1) {
                        (t0 as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    // This path builds the provider with the constructor and the default factory,
                    // unlike the two create paths above.
                    ViewModelProvider(t0.viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                }
            }

            // The store keeps one instance per class, so later compositions get the same view
            // model back.
            val i0 = r0.get(h)
            // This closes the replaceable group opened at the start; the two must stay paired.
            r.end(false)
            return i0
        }
        // Maps the corners of the local bounds through localToWindow.
        @JvmStatic
        fun boundsInRoot(v: LayoutCoordinates): Rect {
            val g = LayoutCoordinatesUtil.localBounds(v)

            val w = v.localToWindow(NullChecks.offsetOf(g.left, g.top))
            val w1 = v.localToWindow(NullChecks.offsetOf(g.right, g.bottom))

            // Left and top come from the mapped top-left corner, and right and bottom from the
            // mapped bottom-right corner, with no min or max taken between them.
            return Rect(OffsetUtils.getX(w), OffsetUtils.getY(w),
                OffsetUtils.getX(w1), OffsetUtils.getY(w1)
            )
        }
        /**
         * Composable entry point: it records a change state for each argument and skips when
         * nothing changed and the composer allows it. Otherwise it fills in the defaulted
         * arguments and calls lazyColumnImpl. Last, it registers a restart lambda with the values
         * it used.
         */
        @JvmStatic
        fun LazyColumn(
                modifier: Modifier, state: ContentPadding?, contentPadding: PaddingValues?, reverseLayout: Boolean,
                verticalArrangement: VerticalArrangement?, horizontalAlignment: HorizontalAlignment?,
                flingBehavior: Interaction?, userScrollEnabled: Boolean, content: Function1<*, *>,
                composer: Composer, changed: Int, defaults: Int
        ) {
            val r = composer as ComposerImpl
            r.startRestartGroup(-740714857)
            // flags collects the changed/default bits of every argument.
            var flags = if ((changed and 0xe) == 0) (if (r.changed(modifier)) 4 else 2) or changed else changed
            var listState = state
            if ((changed and 0x70) == 0) {
                // A state marked as defaulted is never compared through the composer and always
                // gets 16, the not-changed value for its slot.
                flags = flags or (if ((defaults and 2) == 0 && r.changed(state)) 32 else 16)
            }
            // A defaulted contentPadding gets a fixed 0x180 in its slot without asking the
            // composer, as a defaulted horizontalAlignment gets 0x30000 further on.
            val paddingDefault = defaults and 4
            var padding = contentPadding
            if (paddingDefault != 0) {
                flags = flags or 0x180
            } else if ((changed and 0x380) == 0) {
                flags = flags or (if (r.changed(contentPadding)) 256 else 128)
            }
            // The reverseLayout slot, and later the userScrollEnabled slot at 0xc00000, get a
            // fixed value without any call to changed.
            flags = flags or 0xc00
            var arrangement = verticalArrangement
            if ((changed and 0xe000) == 0) {
                flags = flags or (if ((defaults and 0x10) == 0 && r.changed(verticalArrangement)) 16384 else 8192)
            }
            val alignmentDefault = defaults and 0x20
            var alignment = horizontalAlignment
            if (alignmentDefault != 0) {
                flags = flags or 0x30000
            } else if ((changed and 0x70000) == 0) {
                flags = flags or (if (r.changed(horizontalAlignment)) 131072 else 65536)
            }
            var fling = flingBehavior
            if ((changed and 0x380000) == 0) {
                flags = flags or (if ((defaults and 0x40) == 0 && r.changed(flingBehavior)) 1048576 else 524288)
            }
            flags = flags or 0xc00000
            if ((changed and 0xe000000) == 0) {
                // content is compared with changedInstance rather than changed.
                flags = flags or (if (r.changedInstance(content)) 67108864 else 33554432)
            }
            var reverse = reverseLayout
            var scrollEnabled = userScrollEnabled
            // Skipping happens only when every argument is reported unchanged and the composer
            // allows skipping.
            if ((0xb6db6db and flags) == 38347922 && r.getSkipping()) {
                // Skipping jumps past the whole group, so lazyColumnImpl does not run on this
                // pass.
                r.skipToGroupEnd()
            } else {
                // Defaults are computed inside the startDefaults and endDefaults pair, which must
                // stay balanced.
                r.startDefaults()
                // When default values are already known, only the default bits are cleared and the
                // arguments keep their values.
                if ((changed and 1) != 0 && !r.getDefaultsInvalid()) {
                    r.skipToGroupEnd()
                    if ((defaults and 2) != 0) {
                        flags = flags and 0x70.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        flags = flags and 0xe000.inv()
                    }
                    flags = if ((defaults and 0x40) != 0) flags and 0x380000.inv() else flags
                } else {
                    if ((defaults and 2) != 0) {
                        listState = LazyStates.rememberLazyListState(0, r, 3)
                        flags = flags and 0x70.inv()
                    }
                    if (paddingDefault != 0) {
                        val f = 0f
                        // The default padding is zero on all four sides.
                        padding = PaddingValues2(f, f, f, f)
                    }
                    if ((defaults and 0x10) != 0) {
                        arrangement = Arrangements.top
                        flags = flags and 0xe000.inv()
                    }
                    if (alignmentDefault != 0) {
                        alignment = Alignments.start
                    }
                    if ((defaults and 0x40) != 0) {
                        r.startReplaceableGroup(1107739818)
                        // Two nested replaceable groups keep the remembered decay and the
                        // remembered fling behaviour in fixed slots; the two ends below close them
                        // in reverse order.
                        val decay = ObserverProvider.rememberDecay(r)
                        r.startReplaceableGroup(1157296644)
                        // The default fling behaviour is rebuilt only when the remembered decay
                        // changes.
                        val decayChanged = r.changed(decay)
                        var remembered = r.rememberedValue()
                        if (decayChanged || remembered === ComposerConstants.empty) {
                            remembered = DefaultInteraction(decay)
                            r.updateRememberedValue(remembered)
                        }
                        r.end(false)
                        fling = remembered as DefaultInteraction
                        // Closes the outer fling group; the inner one was closed right after the
                        // remembered value was read or replaced.
                        r.end(false)
                        flags = flags and 0x380000.inv()
                    }
                    // These two values are set here whenever the defaults are computed.
                    reverse = false
                    scrollEnabled = true
                }
                r.endDefaults()
                // The slots are repacked into two ints in the argument order of lazyColumnImpl.
                // Fling, userScrollEnabled, alignment and arrangement move to new slots, 0x6000
                // fills one slot with a fixed value, and the content slot goes into the second int
                // at 0x380.
                val shifted = flags shr 3
                NullChecks.lazyColumnImpl(modifier, listState, padding, reverse, fling, scrollEnabled, 0, alignment, arrangement,
                    null, null, content, r,
                    (0x70000 and shifted) or (flags and 0xe) or 0x6000 or (flags and 0x70) or (flags and 0x380) or
                        (flags and 0x1c00) or (0x380000 and shifted) or ((flags shl 9) and 0xe000000) or
                        ((flags shl 15) and 0x70000000),
                    (flags shr 18) and 0x380)
            }
            // A returned restart scope gets a lambda with the resolved values, defaults included,
            // plus the original changed and defaults, so a recomposition calls LazyColumn again
            // with them.
            val c0 = r.endRestartGroup()
            if (c0 != null) {
                c0.block = LazyColumnRestartLambda(modifier, listState, padding, reverse, arrangement, alignment, fling,
                    scrollEnabled, content, changed, defaults)
            }
        }
        /**
         * Writes 1 followed by the parcelable, or 0 when it is null.
         */
        @JvmStatic
        fun writeParcelableOrNull(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                // Readers must read this int flag before reading the parcelable. The parcelable is
                // written with flags 0.
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        fun haveSameClass(o2: Any, o3: Any): Boolean {
            // Only exact classes match; a subclass instance does not.
            return o2.javaClass === o3.javaClass
        }

        @JvmStatic
        fun classifyDirection(f: Float, c: Density): Int {
            return when {
                // The threshold is converted to pixels with the given density. A drag exactly at
                // the threshold is already classified by its sign.
                abs(f) < c.toPx(GestureDefaults.minThreshold) -> 0
                // Example: with a threshold that converts to 10 px, f = 12 gives 1, f = -10 gives
                // 2 and f = 9.5 gives 0.
                f > 0f -> 1
                else -> 2
            }
        }
        @JvmStatic
        fun requireNonNegative(i1: Int, s1: String) {
            // Zero passes; s1 is used only to build the message.
            if (i1 < 0) {
                throw IllegalArgumentException("$s1 cannot be negative but was: $i1")
            }
        }

        // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
        @JvmStatic
        fun checkPermissionStatus(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            // packageName may be replaced by the first package of the uid when the context reports
            // none, and that first package is used without looking at the others.
            var packageName: String? = context.packageName
            val checkPermission = context.checkPermission(permission, myPid, myUid)
            var i1 = -1
            // A value of -1 is PackageManager.PERMISSION_DENIED and is returned as it is.
            if (checkPermission != -1) {
                val op = AppOpsHelper.permissionToOp(permission)
                // A permission with no app op counts as granted once checkPermission passes.
                if (op != null) {
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        // With no package name and no package for the uid, the result stays -1.
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return i1
                        }
                        packageName = packagesForUid[0]
                    }
                    // The uid and the package are read again and compared with the values used so
                    // far; the API 29 path is taken only when both match.
                    val myUid1 = android.os.Process.myUid()
                    val packageName1 = context.packageName
                    var a1: Int
                    if (myUid1 == myUid && ObjectsCompat.areEqual(packageName1, packageName)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val manager = AppOpsApi29.getAppOpsManager(context)
                            // Both the calling uid and this app's own uid must be allowed by the
                            // op; the second check runs only if the first one passes.
                            a1 = AppOpsApi29.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName)
                            if (a1 == 0) {
                                a1 = AppOpsApi29.checkOpNoThrow(manager, op, myUid, AppOpsApi29.getOpPackageName(context))
                            }
                        } else {
                            a1 = AppOpsHelper.noteProxyOpNoThrow(AppOpsHelper.getSystemService(context, AppOpsManager::class.java), op, packageName)
                        }
                    } else {
                        // A package other than this app's own takes this path at every API level.
                        a1 = AppOpsHelper.noteProxyOpNoThrow(AppOpsHelper.getSystemService(context, AppOpsManager::class.java), op, packageName)
                    }
                    // Any mode other than 0 (MODE_ALLOWED) gives -2.
                    if (a1 != 0) {
                        return -2
                    }
                }
                i1 = 0
            }
            return i1
        }

        /**
         * Makes p and the focused chain below it Inactive, deepest node first, and returns whether
         * the whole branch let go. refreshHighlight decides whether each changed node refreshes
         * its event nodes. Example: an ActiveParent over a Captured node with z1 true makes the
         * child Inactive, then p, and returns true.
         */
        @JvmStatic
        fun deactivateFocusBranch(p: FocusTargetNode, z1: Boolean, refreshHighlight: Boolean): Boolean {
            // With z1 false a Captured node keeps its focus and false is returned, which stops
            // every ancestor in the branch from being deactivated.
            when (p.getFocusState()) {
                FocusState.Active -> {
                    p.setFocusState(FocusState.Inactive)
                    if (refreshHighlight) Helpers.refreshFocusEventNodes(p)
                }
                FocusState.ActiveParent -> {
                    // A missing focused child counts as released, so p still becomes Inactive.
                    val p1 = NullChecks.getFocusChildOrNull(p)
                    // The child is deactivated before its parent. If the child refuses, the parent
                    // stays ActiveParent.
                    val suppressed = if (p1 != null) !deactivateFocusBranch(p1, z1, refreshHighlight) else false
                    if (suppressed) {
                        return false
                    }
                    p.setFocusState(FocusState.Inactive)
                    if (refreshHighlight) Helpers.refreshFocusEventNodes(p)
                }
                FocusState.Captured -> {
                    if (z1) {
                        p.setFocusState(FocusState.Inactive)
                        if (refreshHighlight) Helpers.refreshFocusEventNodes(p)
                    }
                    return z1
                }
                // An Inactive node needs no change and counts as success.
                FocusState.Inactive -> {}
            }
            return true
        }

        /**
         * Same graphicsLayer call as clipToBounds except for the shape i0 and the final mask
         * argument; the four float arguments are zero in both.
         */
        @JvmStatic
        fun withGraphicsLayer(m: Modifier, i0: Shape?): Modifier {
            return GraphicsLayers.graphicsLayer(m, 0.0f, 0.0f, 0.0f, 0.0f, i0, true, 124927)
        }

        @JvmStatic
        fun clipToBounds(m: Modifier): Modifier {
            return GraphicsLayers.graphicsLayer(m, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
        }

        /**
         * Keeps one remembered boolean state across compositions, starting at false, plus an
         * effect built from l and that state. The same state object is returned every time.
         */
        @JvmStatic
        fun rememberBooleanState(l: InteractionSource, m: Composer, i1: Int): MutableState<Boolean> {
            val composerImpl = m as ComposerImpl
            // A new state is created only while the remembered value is still the empty marker.
            var initialState = Outlines.startGroupsAndRemember(composerImpl, -1692965168, -492369756)
            val empty = ComposerConstants.empty

            if (initialState === empty) {
                initialState = RuntimeHelpers.mutableStateOf(false, MutableStateOwner.structuralPolicy)
                composerImpl.updateRememberedValue(initialState)
            }
            // Closes the remember group before the effect group opens, so the two keep separate
            // slots.
            composerImpl.end(false)
            @Suppress("UNCHECKED_CAST")
            val g = initialState as MutableState<Boolean>

            composerImpl.startReplaceableGroup(1523189838)
            // The press collector is rebuilt when the interaction source or the state object
            // changes.
            val z1 = composerImpl.changed(l) or composerImpl.changed(g)
            var effect = composerImpl.rememberedValue()
            if (z1 || effect === empty) {
                effect = PressCollector(l, g, null)
                composerImpl.updateRememberedValue(effect)
            }
            val e = effect as Function2<*, *, *>
            composerImpl.end(false)
            // The effect is keyed on the interaction source. The state it updates starts as false.
            RuntimeHelpers.launchedEffect(e, composerImpl, l)
            // Closes the outer group opened with startGroupsAndRemember. The three ends match the
            // three starts, and changing one without the others breaks the composer's slot layout.
            composerImpl.end(false)
            return g
        }

        @JvmStatic
        fun checkDependencyCycles(list: List<Component<*>>) {
            // Keys pair an interface with whether it is a set binding, so the same interface can
            // appear once as a value and once as a set.
            val a = HashMap<Dep, MutableSet<ComponentNode>>(list.size)

            for (component in list) {
                // Each component gets one node, shared by all the interfaces it provides, so edges
                // found through any interface meet on the same node.
                val g = ComponentNode(component)
                for (qualified in component.providedInterfaces) {
                    // Components that are not values provide set bindings. Only set bindings may
                    // have several providers for the same interface.
                    val isSet = !component.isValue
                    val h = Dep(qualified, isSet)

                    var set = a[h]
                    if (set == null) {
                        set = HashSet()
                        a[h] = set
                    }
                    // A second provider of a non-set interface throws before any graph is built.
                    if (set.isNotEmpty() && !isSet) {
                        throw IllegalArgumentException("Multiple components provide $qualified.")
                    }
                    set.add(g)
                }
            }

            // Edges run from each node to every provider of each of its direct dependencies; a set
            // dependency links to all providers of that set.
            for (set1 in a.values) {
                for (g in set1) {
                    for (dependency1 in g.component.dependencies) {
                        // Dependencies that are not direct injections add no edge, so they cannot
                        // take part in a cycle.
                        if (!dependency1.isDirectInjection) continue
                        // The dependency's set flag is part of the key, so a set dependency
                        // matches only set providers and any other dependency only value
                        // providers.
                        val h1 = Dep(dependency1.getInterface(), dependency1.isSet)
                        // A dependency on an interface that no component provides adds no edge
                        // here.
                        val set2 = a[h1] ?: continue
                        for (g2 in set2) {
                            g.dependencies.add(g2)
                            g2.dependents.add(g)
                        }
                    }
                }
            }

            // set4 holds each node once, even when it provides several interfaces.
            val set4 = HashSet<ComponentNode>()
            for (set2 in a.values) {
                for (g in set2) {
                    set4.add(g)
                }
            }

            val set3 = HashSet<ComponentNode>()
            for (g in set4) {
                // The peeling starts from nodes that nothing depends on.
                if (g.dependents.isEmpty()) {
                    set3.add(g)
                }
            }

            var i1 = 0
            while (set3.isNotEmpty()) {
                // Any removable node may be taken next; the order does not change the final count.
                val g = set3.iterator().next()
                set3.remove(g)
                // Counts the nodes that could be removed. On an acyclic graph every node is
                // removed in the end.
                i1++

                for (g1 in g.dependencies) {
                    // Removing a node takes it off its dependencies' dependent sets; a dependency
                    // left with none becomes removable next.
                    g1.dependents.remove(g)
                    if (g1.dependents.isEmpty()) {
                        set3.add(g1)
                    }
                }
            }

            // Example: A and B depend on each other and C depends on A. Only C is removed, so i1
            // is 1, and A and B are reported because each still has both a dependent and a
            // dependency.
            if (i1 != list.size) {
                val arrayList = ArrayList<Component<*>>()
                for (g2 in set4) {
                    // Nodes that still have both dependents and dependencies after the peeling are
                    // the ones reported in the exception.
                    if (g2.dependents.isNotEmpty() && g2.dependencies.isNotEmpty()) {
                        arrayList.add(g2.component)
                    }
                }
                throw DependencyCycleException(arrayList)
            }
        }

        @JvmStatic
        fun dropFtsSyncTriggers(c: SupportDatabase) {
            val c1 = buildList {
                // All trigger names are collected and the cursor is closed before any trigger is
                // dropped.
                c.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            }

            for (s1 in c1) {
                // The prefix match is case-sensitive, and the trigger name is put into the SQL
                // without quoting.
                if (s1.startsWith("room_fts_content_sync_", false)) {
                    // IF EXISTS keeps the drop from failing when a trigger is already gone.
                    c.execSQL("DROP TRIGGER IF EXISTS $s1")
                }
            }
        }

        // Constraints for text layout: the width is only bounded when soft wrap or ellipsis needs it.
        @JvmStatic
        fun finalConstraints(l1: Long, z1: Boolean, i1: Int, f: Float): Long {
            val i2: Int
            // With z1 false and an overflow other than 2, the width bound of l1 is dropped even
            // when l1 has one.
            if (!z1 && !TextOverflow.equalsValue(i1, 2)) {
                i2 = Int.MAX_VALUE
            } else if (ConstraintsOps.hasBoundedWidth(l1)) {
                i2 = ConstraintsOps.maxWidth(l1)
            } else {
                i2 = Int.MAX_VALUE
            }

            // The width is ceil(f) clamped into [minWidth, i2]. For example, f = 120.3 with a
            // bounded max width of 100 gives 100, and with no bound gives 121.
            val width = if (ConstraintsOps.minWidth(l1) != i2) {
                Helpers.coerceIn(Rounding.ceilToInt(f), ConstraintsOps.minWidth(l1), i2)
            } else {
                i2
            }
            // Only l1's maxHeight is passed on for the height.
            return SharedHelpers.constraints(width, ConstraintsOps.maxHeight(l1), 5)
        }

        @JvmStatic
        fun fitPrioritizingWidth(companion: ConstraintsCompanion, i1: Int, i2: Int): Long {
            // The width is capped at 262142, and the wider it is, the smaller the cap on the
            // height. For example, width 100 keeps a height up to 262142, width 10000 caps it at
            // 65534, width 40000 at 32766, and width 300000 at 8190.
            val min = Math.min(i1, 262142)
            // The steps are strict: width 8190 keeps a height up to 262142, while 8191 already
            // caps it at 65534.
            val i3 = if (min < 8191) {
                Math.min(i2, 262142)
            } else if (min < 32767) {
                Math.min(i2, 65534)
            } else if (min < 65535) {
                Math.min(i2, 32766)
            } else {
                Math.min(i2, 8190)
            }
            return ConstraintsCompanion.create(min, i3)
        }
        /**
         * Calls `get` on an already completed future without giving up on interrupts and
         * restores the interrupt flag afterwards; anything `get` throws is rethrown.
         *
         * @throws IllegalStateException If the future is not done
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(b: ListenableFuture) {
            // Throws when the future is not done, so get does not block waiting for a result.
            if (!b.isDone) {
                throw IllegalStateException(ToolHelpers.lenientFormat("Future was expected to be done: %s", b))
            } else {
                var interrupted = false

                // The loop runs until get returns or throws something other than
                // InterruptedException.
                while (true) {
                    try {
                        b.get()
                        // break runs only after get returns normally, and the result itself is
                        // discarded.
                        break
                    } catch (e: InterruptedException) {
                        // An interrupt does not stop the wait; get is called again and the
                        // interrupt flag is restored afterwards.
                        interrupted = true
                    } catch (throwable: Throwable) {
                        // The interrupt flag is restored before anything get throws, including
                        // ExecutionException, is rethrown.
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        throw throwable
                    }
                }

                // The flag is also restored after a normal return, so the caller still sees an
                // interrupt that came while waiting.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        /**
         * Reads the platform's emoji consistency set by reflection; returns an empty set when it
         * is missing or holds anything other than int arrays.
         */
        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                // The class is looked up by name, and every failure, including a missing class,
                // gives an empty set.
                val method = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                // The method is static, so it is invoked with a null receiver.
                val set = method.invoke(null)
                if (set == null) {
                    Collections.emptySet<Any>()
                } else {
                    val set2 = set as Set<*>
                    // all is true for an empty set, so an empty platform set is returned as it is.
                    if (set2.all { it is IntArray }) {
                        set2
                    } else {
                        Collections.emptySet<Any>()
                    }
                }
            } catch (e: Throwable) {
                Collections.emptySet<Any>()
            }
        }

        /**
         * Callers reach this after focus was granted by an ancestor, by the owner, or by releasing
         * the old branch; no ancestor is consulted here.
         */
        @JvmStatic
        fun requestFocusAndActivate(p: FocusTargetNode) {
            // Captured is left as it is, and so is an existing Active state.
            FocusNodeUtils.observeReads(p, ActionLambda(p, 22))
            val state = p.getFocusState()
            if (state == FocusState.ActiveParent || state == FocusState.Inactive) {
                p.setFocusState(FocusState.Active)
            }
        }

        /**
         * Written as f*(1-f2) + f1*f2, so f2 = 0 gives exactly f and f2 = 1 gives exactly f1.
         */
        @JvmStatic
        fun lerpFloat(f: Float, f1: Float, f2: Float): Float {
            // f2 is the fraction toward f1. lerpFloat(10, 20, 0.25) gives 12.5, and values of f2
            // outside 0..1 extrapolate.
            return (f * (1 - f2) + f1 * f2)
        }

        /**
         * Example with i2 below i1: lerpInt(0.5f, 15, 10) gives round(-2.5) + 15 = -2 + 15 = 13,
         * because halves round up.
         */
        @JvmStatic
        fun lerpInt(f: Float, i1: Int, i2: Int): Int {
            // The difference i2 - i1 is computed in Int before scaling, so it must fit in an Int.
            // Example: lerpInt(0.5f, 10, 15) gives round(2.5) + 10 = 13.
            return roundDoubleToInt((i2 - i1).toDouble() * f) + i1
        }
