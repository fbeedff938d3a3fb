/*
 * Gathers unrelated static helpers in one companion: range and index checks, cursor column lookup,
 * packing floats and ints into a Long, parcel and serializer lookups, a binary search over sorted
 * intervals, reporting to standard error, and several composables. The composables share one
 * pattern: read the slot with P, compare it with the empty marker l_2.b or with a changed check,
 * store a new value with m0, and close each opened group with t(false). BackHandler combines these
 * steps. It remembers a callback, finds a dispatcher through a composition local, then the view
 * tree, then the Context chain, registers the callback, and stores its own restart lambda. The
 * abstract members leave text decoding and encoding, validation, error and event handling, and
 * certificate-chain handling to subclasses.
 */
package app.memory.ui

import F.A0_2
import F.M0_2
import F.X1_2
import F.n0_2
import F.n_2
import F.s2_2
import F.t0_2
import H.J_2
import H.P0_2
import H.V0_2
import H.b0_2
import H.g0_2
import H.l1_2
import H.l_2
import H.m_2
import H.s_2
import H.w0_2
import H0.u_2
import K4.B_2
import S4.C
import T2.f_2
import Z.v_2
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.activity.E_2
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.i0_2
import androidx.lifecycle.w_2
import b5.e_2
import c5.c0_2
import copycat.CopycatComposableSingletons
import copycat.KeyboardSubmitAction
import copycat.LoadTickPassEffect
import copycat.ResultContinuation
import copycat.StringSlotEffect
import copycat.SubmitButtonAction
import copycat.TotalTimerEffect
import d0.g_2
import dagger.hilt.android.EntryPointAccessors
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import di.SupabaseEntryPoint
import java.io.PrintStream
import java.util.Arrays
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.H_2
import kotlin.jvm.internal.h_2
import kotlin.random.Random
import app.game.GameResult
import n.j_2
import navigation.GameResultHandler
import o.C0_2
import o.v0_2
import o.z0_2
import p0.A_2
import p0.a0_2
import s.X_2
import s.t_2
import util.StateUpdater
import w0.y_2
import z.Q_2
import z.T_2

/**
 * Abstract base whose companion holds the shared helpers and composables for the game and splash
 * screens. Subclasses supply the codec, error, event and chain hooks declared at the end.
 */
abstract class CopycatScreen {
    companion object {
        @JvmField
        var defaultInstance: c_2? = null

        @JvmField
        var enabled: Boolean = false

        @JvmField
        var current: g_2? = null

        @JvmStatic
        fun constrainToRange(value: Int, min: Int): Int {
            // The upper bound is fixed, so a min above it has no valid result and is rejected
            // before clamping.
            if (min > 1073741823) {
                throw IllegalArgumentException(
                    W1.g_2.l0("min (%s) must be less than or equal to max (%s)", min, 1073741823)
                )
            }
            // The result lies in [min, 1073741823]. Value 5 with min 10 gives 10, and value
            // 2000000000 gives 1073741823.
            return Math.min(Math.max(value, min), 1073741823)
        }

        @JvmStatic
        fun rectContains(rect: Y.g_2, x: Float, y: Float): Boolean {
            val left = rect.a
            // All four edges are inclusive, so a point exactly on the border counts as inside.
            // rect.a and rect.c bound x; rect.b and rect.d bound y.
            return x <= rect.c && left <= x && y <= rect.d && rect.b <= y
        }

        @JvmStatic
        fun joinWithSeparator(separator: String, list: List<*>): String {
            val builder = StringBuilder()
            // The prefix and suffix added around the elements are empty, so the result holds only
            // the joined elements.
            builder.append("")
            val size = list.size
            var count = 0
            for (index in 0 until size) {
                val element = list[index]
                var isText = true
                // The separator goes before every element except the first. An empty list gives an
                // empty string, and a single element gets no separator.
                if (++count > 1) {
                    builder.append(separator)
                }
                // A null element keeps isText true and is appended as a null CharSequence, which
                // StringBuilder writes as "null". Example: ["a", 'b', null, 3] joined with ", "
                // gives "a, b, null, 3".
                if (element != null) {
                    isText = element is CharSequence
                }
                if (isText) {
                    builder.append(element as CharSequence?)
                } else if (element is Char) {
                    builder.append(element)
                } else {
                    builder.append(element.toString())
                }
            }
            builder.append("")
            return builder.toString()
        }

        /**
         * This overload looks up a serializer by class name while decoding, and the one below
         * looks one up by the runtime value while encoding; both end the same way on a miss.
         */
        @JvmStatic
        fun findPolymorphicSerializer(serializer: c5.b_2, decoder: b5.b_2, className: String?): Y4.b_2 {
            val found = serializer.a(decoder, className)
            if (found == null) {
                // If this reporting call returns instead of throwing, the NullPointerException
                // below still ends the method, so a null serializer never reaches the caller.
                c0_2.j(serializer.c(), className)
                throw NullPointerException()
            }
            return found
        }

        @JvmStatic
        fun findPolymorphicSerializer(serializer: c5.b_2, encoder: e_2, value: Any): Y4.b_2 {
            val found = serializer.b(encoder, value)
            if (found == null) {
                // The report on a miss names the runtime class of value, not its declared type.
                val subClass: h_2 = H_2.a(value.javaClass)
                val baseClass: K4.d_2 = serializer.c()
                val simpleName = subClass.e()
                // The name in the report falls back to subClass.toString() when no simple name is
                // available.
                c0_2.j(baseClass, simpleName ?: subClass.toString())
                throw NullPointerException()
            }
            return found
        }

        @JvmStatic
        fun getColumnIndexSafe(cursor: Cursor, columnName: String): Int {
            val columnIndex = cursor.getColumnIndex(columnName)
            if (columnIndex >= 0) {
                return columnIndex
            }
            // Retries with the name wrapped in backticks, for cursors that report quoted column
            // names. Any negative result is returned as -1.
            val quotedIndex = cursor.getColumnIndex("`$columnName`")
            return if (quotedIndex < 0) -1 else quotedIndex
        }

        /**
         * Unlike getColumnIndexSafe, a missing column is an error here rather than -1.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, columnName: String): Int {
            val index = getColumnIndexSafe(cursor, columnName)
            if (index >= 0) {
                return index
            }
            // Failing to list the columns must not hide the real problem. The listing falls back
            // to "unknown", and the missing-column error is still thrown.
            val availableColumns: String = try {
                // joinToString separates the names with a comma and a space.
                cursor.columnNames.joinToString()
            } catch (e: Exception) {
                // The failure is logged at debug level together with the exception, and then it is
                // swallowed.
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException(
                "column '$columnName' does not exist. Available columns: $availableColumns"
            )
        }

        @JvmStatic
        fun getSelectionDirection(layout: y_2, offset: Int): u_2 {
            // On empty text both neighbour checks are skipped and layout.m decides. Otherwise
            // layout.a is used when the character before or after offset lies on the same line,
            // and layout.m when neither neighbour does.
            if (layout.a.a.length != 0) {
                val line = layout.f(offset)
                if (offset != 0 && line == layout.f(offset - 1) ||
                    offset != layout.a.a.a.length && line == layout.f(offset + 1)
                ) {
                    return layout.a(offset)
                }
            }
            return layout.m(offset)
        }

        /**
         * A new n0.h_2 is built on every call, since nothing is remembered here.
         */
        @JvmStatic
        fun createStateHolder(calculation: D4.a_2): n0.h_2 {
            return n0.h_2(calculation)
        }

        @JvmStatic
        fun encodeInlineString(encoder: C, ifZero: String, block: D4.c_2) {
            // Only S4.b_2 encoders support this call; any other encoder throws before block runs.
            if (encoder !is S4.b_2) {
                throw IllegalStateException("impossible")
            }
            encoder.s(ifZero, block)
        }

        @JvmStatic
        fun positionToParentOf(writer: V0_2, applier: H.d_2, index: Int) {
            // The writer moves outward one group per pass until index lies strictly inside the
            // current parent, or both are at the root with index 0. applier.e() is called for each
            // parent reached for which s_2.l holds.
            while (true) {
                val parent = writer.t
                if (index > parent && index < writer.s || parent == 0 && index == 0) {
                    return
                }
                writer.G()
                val nextParent = writer.t
                if (s_2.l(writer.b, writer.p(nextParent))) {
                    applier.e()
                }
                writer.i()
            }
        }

        /**
         * Returns the C0_2 that verticalScroll below takes as its state.
         */
        @JvmStatic
        fun rememberTextStyleState(composer: m_2): C0_2 {
            val composerImpl = composer as H.r_2
            // Two groups open here, -1464256199 and then 546516376, and the two t(false) calls
            // close them in reverse order.
            composerImpl.a0(-1464256199)
            val inputs = arrayOfNulls<Any>(0)
            val saver: A2.e_2 = C0_2.i
            composerImpl.a0(546516376)
            // The initializer is rebuilt only when the check on 0 reports a change or the slot is
            // empty. The state itself comes from f_2.M1 with saver C0_2.i and no inputs.
            val changed = composerImpl.e(0)
            // P returns the value stored at this slot. l_2.b marks a slot that is still empty on
            // first composition.
            var initializer = composerImpl.P()
            if (changed || initializer === l_2.b) {
                initializer = v0_2(0)
                composerImpl.m0(initializer)
            }
            val init = initializer as D4.a_2
            composerImpl.t(false)
            // The result must be a C0_2, or the cast throws.
            val state = f_2.M1(inputs, saver, init, composerImpl, 4) as C0_2
            composerImpl.t(false)
            return state
        }

        @JvmStatic
        fun reportToStderr(message: String) {
            // Every message gets the same fixed prefix and goes to standard error, not standard
            // output.
            System.err.println("SLF4J: $message")
        }

        @JvmStatic
        fun reportWithException(message: String, throwable: Throwable) {
            // printStackTrace without arguments also writes to System.err, so the message, the
            // marker line and the trace all land on the same stream.
            val err: PrintStream = System.err
            err.println(message)
            err.println("Reported exception:")
            throwable.printStackTrace()
        }

        @JvmStatic
        fun focusOwnerState(node: X.p_2): X.q_2 {
            // Each step of this chain is cast, so a node whose owner or focus owner is of another
            // type throws ClassCastException.
            return ((o0.f_2.C(node) as A_2).focusOwner as X.f_2).c
        }

        @JvmStatic
        fun totalMonths(years: Int, months: Int): Int {
            // Multiplying as Long keeps the product exact, so the range check sees the true total.
            // 178956970 years and 7 months is 2147483647, the largest Int, and one more month
            // throws. -178956970 years and -8 months is the smallest allowed total.
            val total = years.toLong() * 12 + months
            if (-2147483648L > total || total > 2147483647L) {
                throw IllegalArgumentException(
                    "The total number of months in $years years and $months months overflows an Int"
                )
            }
            // Within the checked range the narrowing conversion loses nothing.
            return total.toInt()
        }

        @JvmStatic
        fun verticalScroll(modifier: T.m_2, state: C0_2): T.m_2 {
            return B_2.r(modifier, z0_2(false, state, true, null))
        }

        /**
         * Registers a back callback with the nearest OnBackPressedDispatcher. Having no dispatcher
         * owner anywhere is an error, not a silent no-op.
         */
        @JvmStatic
        fun BackHandler(enabled: Boolean, onBack: D4.a_2, composer: m_2, changed: Int) {
            val composerImpl = composer as H.r_2
            composerImpl.b0(-361453782)
            // Bits 0xe carry the state of enabled. When the caller gives none, the slot comparison
            // sets 4 for changed or 2 for unchanged.
            val dirty: Int = if ((changed and 0xe) == 0) {
                (if (composerImpl.h(enabled)) 4 else 2) or changed
            } else {
                changed
            }
            // The body is skipped only when both arguments are reported unchanged (2 and 16) and
            // the composer allows skipping.
            if (((if ((changed and 0x70) == 0) dirty or (if (composerImpl.g(onBack)) 32 else 16) else dirty) and 0x5b) == 18 &&
                composerImpl.G()
            ) {
                composerImpl.U()
            } else {
                val currentOnBack: g0_2 = s_2.N(onBack, composerImpl)
                composerImpl.a0(-3687241)
                var callbackValue = composerImpl.P()
                val empty: b0_2 = l_2.b
                // The callback object is created once and kept. Later changes to onBack reach it
                // only through currentOnBack, and changes to enabled only through the side effect
                // below.
                if (callbackValue === empty) {
                    callbackValue = c.d_2(enabled, currentOnBack)
                    composerImpl.m0(callbackValue)
                }
                composerImpl.t(false)
                val backCallback = callbackValue as c.d_2
                val enabledKey: Boolean = enabled
                composerImpl.a0(-3686552)
                val callbackChanged = composerImpl.g(backCallback)
                // Kotlin's Boolean or does not short-circuit, so g runs for both keys and each
                // key's slot stays in step even when the first already reports a change.
                val keysChanged = composerImpl.g(enabledKey) or callbackChanged
                var sideEffect = composerImpl.P()
                // Rebuilt whenever enabled or the callback identity changes, then handed to s_2.f.
                if (keysChanged || sideEffect === empty) {
                    sideEffect = c.c_2(backCallback, enabled)
                    composerImpl.m0(sideEffect)
                }
                composerImpl.t(false)
                s_2.f(sideEffect as D4.a_2, composerImpl)
                composerImpl.a0(-2068013981)
                // The owner is looked up in three places, in this order: the composition local,
                // the view tree of the current View, then the Context chain. The first non-null
                // result wins.
                var owner = composerImpl.m(c.g_2.a) as OnBackPressedDispatcherOwner?
                composerImpl.a0(1680121597)
                if (owner == null) {
                    // a0_2.f is read as the current View. This non-null cast throws if the local
                    // is empty.
                    val view = composerImpl.m(a0_2.f) as View
                    // The view-tree lookup starts from the current View; a null result falls
                    // through to the Context walk.
                    owner = L4.i_2.P0(L4.i_2.T0(L4.i_2.Q0(E_2.b, view), E_2.c)) as OnBackPressedDispatcherOwner?
                }
                composerImpl.t(false)
                if (owner == null) {
                    // Walk the ContextWrapper chain looking for a dispatcher owner.
                    var context: Context? = composerImpl.m(a0_2.b) as Context?
                    while (true) {
                        // Only ContextWrapper instances are examined. The walk stops at the first
                        // one that is an owner, and reaching a non-wrapper ends it with null.
                        if (context is ContextWrapper) {
                            if (context !is OnBackPressedDispatcherOwner) {
                                // Each pass unwraps one ContextWrapper layer through baseContext.
                                context = context.baseContext
                                continue
                            }
                        } else {
                            // A null starting Context also lands here, leaving owner null.
                            context = null
                        }
                        // Every context that reaches this line is either an owner or null, so this
                        // cast cannot throw.
                        owner = context as OnBackPressedDispatcherOwner?
                        break
                    }
                }
                composerImpl.t(false)
                // With no owner from any source there is no dispatcher to register with, so
                // composition fails here.
                if (owner == null) {
                    throw IllegalStateException(
                        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
                    )
                }
                val dispatcher: OnBackPressedDispatcher = owner.onBackPressedDispatcher
                val lifecycleOwner = composerImpl.m(a0_2.d) as w_2
                // The effect body is built from the current dispatcher, lifecycle owner and
                // callback on every composition, even when the remembered registration below is
                // kept.
                val disposableEffect = Q.i_2(dispatcher, lifecycleOwner, backCallback, 4)
                composerImpl.a0(1429097729)
                composerImpl.a0(511388516)
                // Registration is rebuilt only when the lifecycle owner or the dispatcher changes;
                // otherwise the remembered one stays.
                val ownersChanged = composerImpl.g(lifecycleOwner) or composerImpl.g(dispatcher)
                val remembered = composerImpl.P()
                if (ownersChanged || remembered === empty) {
                    composerImpl.m0(J_2(disposableEffect))
                }
                composerImpl.t(false)
                composerImpl.t(false)
            }
            // The restart scope re-invokes with the same enabled, onBack and changed values.
            val scope: H.C0_2? = composerImpl.x()
            if (scope != null) {
                scope.d = X3.c_2(enabled, onBack, changed, 1)
            }
        }


        // Packs two floats into one Long, the first in the high 32 bits.
        @JvmStatic
        fun offsetOf(x: Float, y: Float): Long {
            val xBits = x.toRawBits().toLong()
            // y is masked because toLong sign-extends. For y = -1f, the raw bits 0xBF800000 would
            // otherwise fill the high half with ones and overwrite x. Example: offsetOf(1f, 2f) =
            // 0x3F80000040000000.
            val packed = (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
            return packed
        }

        @JvmStatic
        fun intOffsetOf(x: Int): Long {
            // The low half is always zero. Example: intOffsetOf(3) = 0x0000000300000000. For a
            // negative x the shift pushes the sign-extended high bits out, so only the 32 bits of
            // x remain.
            return (x.toLong() shl 32) or (0L and 0xffffffffL)
        }

        @JvmStatic
        fun packFloatPair(first: Float, second: Float): Long {
            val firstBits = first.toRawBits().toLong()
            // This uses the same layout as offsetOf: first in the high 32 bits, second masked into
            // the low 32 bits.
            val packed = (second.toRawBits().toLong() and 0xffffffffL) or (firstBits shl 32)
            return packed
        }

        @JvmStatic
        fun readTypedObject(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // A leading int flag is expected. 0 means null and nothing more is read for this
            // value; any other value means an object follows and creator reads it.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }
        // Binary search for the interval whose start is the last one not after the given offset.
        @JvmStatic
        fun findIntervalIndex(offset: Int, intervals: J.g_2): Int {
            // The intervals must be sorted by start. With starts [0, 5, 10], offset 7 gives 1,
            // offset 10 gives 2 and offset 3 gives 0. An offset before the first start also gives
            // 0, and an empty list (c = 0) returns 0 without reading items.
            var high = intervals.c - 1
            var low = 0
            while (low < high) {
                // Adding half the gap to low keeps the midpoint from overflowing, as low + high
                // could.
                val mid = (high - low) / 2 + low
                val items = intervals.a
                val midStart = (items[mid] as u.g_2).a
                // An exact match on a start falls through to low = mid and returns mid at once.
                if (midStart != offset) {
                    if (midStart >= offset) {
                        // mid's start lies after the offset, so mid and everything to its right
                        // are ruled out.
                        high = mid - 1
                        continue
                    }
                    // mid is below high here, so low is still a valid index for the read that
                    // follows.
                    low = mid + 1
                    // After stepping past mid, the next start decides the result. If it is still
                    // not after the offset, the search goes on from there; otherwise mid is the
                    // answer.
                    if (offset >= (items[low] as u.g_2).a) {
                        continue
                    }
                }
                low = mid
                break
            }
            // When high falls to low or below it, the loop ends and low is returned as it stands.
            // With starts [0, 5, 10] and offset 3, high drops to 0 after one pass, and 0 is
            // returned.
            return low
        }

        @JvmStatic
        fun alpha(modifier: T.m_2, alpha: Float): T.m_2 {
            // Exactly 1.0 returns the modifier untouched, so fully opaque content gets no extra
            // layer. Any other value is passed through as given.
            return if (alpha != 1.0f) {
                // Only alpha comes from the caller; the remaining arguments are fixed.
                androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, alpha, 0.0f, null, true, 126971)
            } else {
                modifier
            }
        }

        @JvmStatic
        fun encodeArrayElements(encoder: C, handlers: Array<D4.c_2>, block: D4.c_2) {
            // Only S4.b_2 encoders are accepted here, as in encodeInlineString.
            if (encoder !is S4.b_2) {
                throw IllegalStateException("impossible")
            }
            // The handlers are copied first, so the encoder never receives the caller's array
            // itself.
            val handlersCopy = Arrays.copyOf(handlers, handlers.size)
            encoder.h(handlersCopy, block)
        }

        @JvmStatic
        fun printChar(encoder: C, value: Char) {
            // The char is written as a one-character string.
            encoder.c(value.toString())
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes are 0 through size - 1.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike an element index, size itself is allowed here, as a position just past the
            // last element.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order, so from 0 to 6 with size 5 throws
            // IndexOutOfBoundsException. From 3 to 2 with size 5 throws IllegalArgumentException.
            // An empty range such as 2 to 2 passes.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun collectInteractionAsState(interactionSource: r.l_2, composer: m_2, changed: Int): g0_2 {
            val composerImpl = composer as H.r_2
            // j_2.a takes the two group keys and returns the current slot value, which is then
            // compared with the empty marker.
            var stateValue = j_2.a(composerImpl, -1805515472, -492369756)
            val empty: b0_2 = l_2.b
            if (stateValue === empty) {
                // The state is created once, starting at false, and the same object is returned on
                // every composition at this call site.
                stateValue = s_2.J(false, b0_2.e)
                composerImpl.m0(stateValue)
            }
            composerImpl.t(false)
            val state = stateValue as g0_2
            composerImpl.a0(-1414746436)
            // The collecting effect is rebuilt whenever interactionSource or the state holder
            // changes, and it is keyed on interactionSource.
            val keysChanged = composerImpl.g(interactionSource) or composerImpl.g(state)
            var effectValue = composerImpl.P()
            if (keysChanged || effectValue === empty) {
                effectValue = r.g_2(interactionSource, state, null)
                composerImpl.m0(effectValue)
            }
            val effect = effectValue as D4.e_2
            composerImpl.t(false)
            s_2.d(effect, composerImpl, interactionSource)
            composerImpl.t(false)
            return state
        }

        @JvmStatic
        fun compareValues(first: Comparable<*>?, second: Comparable<*>?): Int {
            // Identical references, including two nulls, compare equal. Otherwise null sorts
            // before any value.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            // Values of unrelated types reach compareTo as they are and may throw
            // ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }
    }

    abstract fun decode(state: Int, bytes: ByteArray, index: Int): String

    abstract fun encode(text: CharSequence, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun onError(error: Throwable)

    abstract fun handle(event: T1.h_2)

    abstract fun validate(state: Int, bytes: ByteArray, index: Int): Int

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanChain(hostname: String, chain: List<*>): List<*>
}
