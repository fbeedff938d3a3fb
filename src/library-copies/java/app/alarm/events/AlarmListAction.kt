/*
 * Runs one fixed operation over a stored list each time the object is invoked with a single
 * argument, and the constructor's kind picks the operation. Kinds 0 and 7 draw every item, kinds
 * 1, 2 and 9 place them, and kind 8 lays them out. Kind 3 passes the argument on to stored
 * functions, and any other kind draws Pair entries at their Option value. Every branch returns
 * Unit.
 */
package app.alarm.events

import app.options.Option
import app.paint.Painter
import app.paint.PainterItem

/**
 * The kind picks the action. Every kind except the last requires items and throws
 * NullPointerException when it is null.
 */
class AlarmListAction(
    private val kind: Int,
    private val items: List<Any?>?
) : (Any?) -> Any? {
    /**
     * All kinds except 3 cast the argument to Painter first, so a wrong argument type throws
     * ClassCastException before the items are read.
     */
    override fun invoke(p1: Any?): Any? {
        // Kinds 4, 5 and 6 have no branch of their own and fall into else.
        when (kind) {
            0 -> {
                val t = p1 as Painter
                for (
                tagValue in items!!) {
                    // Every item is drawn at offset 0, 0, in list order.
                    t.drawItem(tagValue as PainterItem, 0, 0)
                }
                return Unit
            }
            1 -> {
                val t = p1 as Painter
                // An item that is not a PainterItem throws ClassCastException when its turn comes,
                // after the items before it have already been placed.
                for (item in items!!) {
                    t.placeItem(item as PainterItem, 0, 0)
                }
                return Unit
            }
            2 -> {
                val t = p1 as Painter
                // Places each item at 0, 0 in index order, the same result as kind 1.
                for (i in items!!.indices) {
                    t.placeItem(items[i] as PainterItem, 0, 0)
                }
                return Unit
            }
            3 -> {
                // Calls each stored function with the same argument, in list order.
                for (item in items!!) {
                    (item as (Any?) -> Any?).invoke(p1)
                }
                return Unit
            }
            7 -> {
                val t = p1 as Painter
                for (item in items!!) {
                    t.drawItem(item as PainterItem, 0, 0)
                }
                return Unit
            }
            8 -> {
                val t = p1 as Painter
                for (tag in items!!) {
                    // Kind 8 is the only kind that calls layoutItem, with every item at 0, 0.
                    t.layoutItem(tag as PainterItem, 0, 0)
                }
                return Unit
            }
            9 -> {
                val t = p1 as Painter
                for (item in items!!) {
                    t.placeItem(item as PainterItem, 0, 0)
                }
                return Unit
            }
            else -> {
                val t = p1 as Painter
                // Only this kind accepts null items, and then it draws nothing.
                val list = items ?: return Unit
                for (entry in list) {
                    // Each entry must be a Pair of PainterItem and Option, and its Option.value is
                    // passed to drawItemAt.
                    val pair = entry as Pair<*, *>
                    t.drawItemAt(pair.first as PainterItem, (pair.second as Option).value)
                }
                return Unit
            }
        }
    }
}
