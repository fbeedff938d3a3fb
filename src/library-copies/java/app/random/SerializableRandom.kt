/*
 * Forwards every call except nextLong(until) to RandomBase.defaultRandom, so an instance keeps no
 * state of its own and every instance draws from that one shared generator.
 */
package app.random

import java.io.Serializable

/**
 * A serializable generator that delegates every call to the shared default instance.
 */
class SerializableRandom : RandomBase(), Serializable {

    override fun nextBits(bitCount: Int): Int {
        return RandomBase.defaultRandom.nextBits(bitCount)
    }

    override fun nextBytes(array: ByteArray) {
        RandomBase.defaultRandom.nextBytes(array)
    }

    /**
     * The caller's own array is returned after the shared generator has written into it.
     */
    override fun nextBytes(count: Int, array: ByteArray): ByteArray {
        RandomBase.defaultRandom.nextBytes(count, array)
        return array
    }

    override fun nextInt(): Int {
        return RandomBase.defaultRandom.nextInt()
    }

    override fun nextInt(until: Int): Int {
        return RandomBase.defaultRandom.nextInt(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return RandomBase.defaultRandom.nextInt(from, until)
    }

    override fun nextLong(): Long {
        return RandomBase.defaultRandom.nextLong()
    }

    override fun nextLong(until: Long): Long {
        throw NullPointerException()
    }

    override fun nextLongBounded(bound: Long): Long {
        return RandomBase.defaultRandom.nextLongBounded(bound)
    }
}
