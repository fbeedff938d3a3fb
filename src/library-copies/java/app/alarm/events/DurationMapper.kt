/*
 * Converts between DayRange values and packed offsets by kind: kind 1 packs a range's start and
 * end into an OffsetUtils, kind 2 ignores its input and returns Unit, and any other kind, as in
 * UNPACK, rebuilds a DayRange from the packed x and y.
 */
package app.alarm.events

import app.common.NullChecks
import app.game.OffsetUtils
import app.motion.DayRange

class DurationMapper(
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> {
                val range = value as DayRange
                val packed = NullChecks.pack(range.start, range.end)
                return OffsetUtils(packed)
            }
            2 -> {
                return Unit
            }
            else -> {
                val current = (value as OffsetUtils).packedValue

                // A packed value that is not a finite offset has no range to rebuild, so Hidden is
                // returned instead.
                return if (NullChecks.isFiniteOffset(current))
                    DayRange(
                        OffsetUtils.x(current),
                        OffsetUtils.y(current)
                    )
                else VisibilityState.Hidden
            }
        }
    }

    companion object {
        val UNPACK = DurationMapper(0)
        val PACK = DurationMapper(1)
        val IDENTITY = DurationMapper(2)
    }
}
