/*
 * A zero-argument function whose kind picks its result: kind 0 wraps a fresh empty LinkedHashMap
 * in a StateMapHolder on every call, any other kind returns null.
 */
package app.ui

import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda

class StateMapFactory(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> StateMapHolder(LinkedHashMap<Any?, Any?>())
            else -> null
        }
    }

    companion object {
        /**
         * Shared instances: mapFactory yields a new holder per call, while nullFactory yields
         * null.
         */
        @JvmField
        val mapFactory: StateMapFactory = StateMapFactory(0, 0)

        @JvmField
        val nullFactory: StateMapFactory = StateMapFactory(0, 1)
    }
}
