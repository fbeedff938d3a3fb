/*
 * Maps one argument using source according to kind: 0 wraps source's packed value in a new Y.e_2,
 * 1 records source's number as a 0..1 range on the receiver, and other kinds give the item's index
 * in the list that source returns.
 */
package app.alarm.events

import kotlin.jvm.internal.Lambda

class ValueMapLambda(val kind: Int, val source: () -> Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        val source = this.source
        when (kind) {
            0 -> {
                item as I0.c_2
                val packedOffset = (source() as Y.e_2).a
                return Y.e_2(packedOffset)
            }
            1 -> {
                val receiver = item as u0.m_2
                // Progress value within the 0..1 range
                val rangeInfo = u0.h_2((source() as Number).toFloat(), 0.0f..1.0f)
                u0.t_2.d.a(receiver, rangeInfo)
                return Unit
            }
            else -> {
                val list = source() as u.w_2
                val count = list.c()
                // Linear scan where the first == match wins; the result is -1 when the item is
                // absent or the list is empty.
                for (index in 0 until count) {
                    if (list.a(index) == item) {
                        return index
                    }
                }
                return -1
            }
        }
    }
}
