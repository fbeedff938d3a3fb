package app.random

import java.util.Random

class ThreadLocalRandomImpl : GameResult() {

    @JvmField
    val random = SessionMode(0)

    /**
     * Each read goes through random.get() rather than caching a generator.
     */
    override val current: Random
        get() = random.get()
}
