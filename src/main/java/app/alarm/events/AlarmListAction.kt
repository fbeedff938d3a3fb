package app.alarm.events

import com.valbeno.domain.model.Alarm

/**
 * The kind picks the action. Every kind except the last requires items and throws
 * NullPointerException when it is null.
 */
class AlarmListAction(
    private val kind: Int,
    private val items: List<Any?>?
) : (Any?) -> Any? {
    override fun invoke(position: Any?): Any? {
        when (kind) {
            4 -> {
                // position is an index into items, and an index out of range throws
                // IndexOutOfBoundsException.
                val alarm = items!![(position as Number).toInt()] as Alarm
                return alarm.id
            }
            5 -> {
                items!![(position as Number).toInt()]
                return null
            }
            6 -> {
                items!![(position as Number).toInt()]
                return null
            }
        }
        // Kinds 0-3 and 7 on draw or place layout items: library code, in src/library-copies/java.
        return null
    }
}
