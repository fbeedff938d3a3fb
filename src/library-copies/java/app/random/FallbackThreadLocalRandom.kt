/*
 * Supplies a java.util.Random that is fetched from random.get() on every access to impl.
 */
package app.random

import java.util.Random

class FallbackThreadLocalRandom : AbstractPlatformRandom() {

    @JvmField
    val random = SessionMode(0)

    /**
     * Each read goes through random.get() rather than caching a generator.
     */
    override val impl: Random
        get() = random.get()
}
