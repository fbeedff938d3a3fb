/*
 * Supplies a value without input: kind 0, as in NULL, yields null, and every other kind yields
 * LoadDataCoroutine's default value.
 */
package app.alarm.events

class EmptyProvider(
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return null
            }

            else -> {
                return LoadDataCoroutine.defaultValue
            }
        }
    }

    companion object {
        val NULL = EmptyProvider(0)
        val DEFAULT_VALUE = EmptyProvider(1)
    }
}
