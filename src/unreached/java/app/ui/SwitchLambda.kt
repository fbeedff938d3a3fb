/*
 * A one-argument lambda holding three captured values and a case index fixed at construction;
 * invoke casts the captures to the types each case needs and branches on the index. Case 1 hands
 * everything to handleGoogleSignInResult. Case 6 fills a lazy list with one row per alarm plus a
 * footer. Case 7 reports a passed game once when the argument is 3. Case 8 stores the argument and
 * a new random sequence. Cases 6, 7 and 8 return Unit.
 */
package app.ui

import anim.MemoryCardHolder
import app.game.GameResult
import auth.handleGoogleSignInResult
import app.alarm.events.AlarmListAction
import com.valbeno.app.AlarmListLambda
import com.valbeno.app.AlarmListSingletons
import composition.RestartableLambda
import gameflow.ResultCallback
import layout.IndexedListLambda
import lazylist.LazyItem
import lazylist.LazyRowsScope
import runtime.MutableValue
import sequence.SequenceGameScreen
import kotlin.jvm.internal.Lambda

class SwitchLambda(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        val unitTrampolineSentinel = Unit
        val p2 = capturedB
        val p1 = capturedA
        val p3 = capturedC
        when (caseIndex) {
            1 -> {
                // The raw argument and all three captures pass through uncast, and the result is
                // whatever that function returns.
                return handleGoogleSignInResult(p, p1, p2, p3)
            }
            6 -> {
                val lazyListScope = p as LazyRowsScope
                val alarmList = p1 as List<Any?>
                val alarmListSize = alarmList.size
                val keyLambda = IndexedListLambda(4, alarmList)
                val contentTypeLambda = IndexedListLambda(5, alarmList)
                val alarmListAction = p3 as AlarmListAction
                val onClick = p2 as Function1<Any?, Any?>
                val rowContent = AlarmListLambda(alarmList, onClick, alarmListAction)
                val composableLambda = RestartableLambda(true, -632812321, rowContent)
                val item = LazyItem(keyLambda, contentTypeLambda, composableLambda)
                val intervals = lazyListScope.intervals
                // This adds one interval of alarmListSize items, so an empty list adds no rows,
                // but the footer added below still appears.
                intervals.addInterval(alarmListSize, item)
                val footer = AlarmListSingletons.listFooter
                val footerType = MemoryCardHolder(null, 1)
                val footerSlot = SlotLambda(footer, 2)
                val footerContent = RestartableLambda(true, -1010194746, footerSlot)
                intervals.addInterval(1, LazyItem(null, footerType, footerContent))
                return unitTrampolineSentinel
            }
            7 -> {
                if ((p as Number).toInt() == 3) {
                    (p1 as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(3, true, false, null)
                    val gameResult = GameResult.PASSED
                    val completionCallback = p2 as ResultCallback
                    val result = p3 as MutableValue<Boolean>
                    // The flag makes completion fire at most once: a second call with 3 still
                    // invokes p1 but skips the callback.
                    if (!result.value) {
                        result.value = true
                        completionCallback.invoke(gameResult)
                    }
                }
                return unitTrampolineSentinel
            }
            8 -> {
                val integer = (p as Number).toInt()
                val flag = p3 as MutableValue<Any?>
                try {
                    (p1 as MutableValue<Any?>).value = integer
                    (p2 as MutableValue<Any?>).value = SequenceGameScreen.createRandomSequence()
                } finally {
                    // This runs even if a cast or the sequence creation throws, so the flag is
                    // cleared on every path.
                    SequenceGameScreen.clearFlag(flag)
                }
                return unitTrampolineSentinel
            }
        }
    }
}
