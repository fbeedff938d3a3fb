/*
 * Wraps four unrelated jobs in one class, chosen by which constructor runs: a scheduled callback
 * holding the application context, an adapter over an Android Paint, an HMAC tag computer, and a
 * keyframe animation curve. The four fields are reused with a different meaning in each role. Each
 * method casts instance to the type its own role needs, so a method called on an object built by
 * another constructor throws ClassCastException. For animation, interpolate blends between the
 * keyframes on either side of the current frame into a reused buffer, and interpolateVelocity
 * calls it twice and differences the two results.
 */
package app.paint

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import animation.FloatVector
import animation.Interpolators
import animation.KeyframeValue
import animation.LoadDataCoroutine
import animation.MainViewModel
import animation.OfflineSyncManager
import fips.ComposeSpacerScope
import graphics.BlendMode
import graphics.BlendModeApi29
import graphics.ColorFilterWrapper
import graphics.FilterQuality
import graphics.StrokeCap
import graphics.StrokeJoin
import graphics.toColorInt
import graphics.toPorterDuffMode
import hmac.ThreadLocalMac
import mac.MacComputer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ScheduledExecutorService
import javax.crypto.spec.SecretKeySpec

class PaintKeyframeValue : KeyframeValue,
    MacComputer {

    // Scheduled task, HMAC key, velocity vector or color filter, depending on the constructor.
    @JvmField
    var velocityVector: Any? = null

    // Mode flag, blend mode, HMAC tag size or keyframe duration, depending on the constructor.
    @JvmField
    var tagSize: Int = 0

    // Executor, HMAC algorithm, value vector or shader, depending on the constructor.
    @JvmField
    var valueVector: Any? = null

    // Application context, paint, per-thread Mac or keyframe map, depending on the constructor.
    @JvmField
    val instance: Any

    constructor(
        context: Context,
        scheduler: ScheduledExecutorService
    ) {
        // The callback receives this object, and tagSize 1 marks the scheduling role.
        velocityVector = ScheduledCallback(this)
        tagSize = 1
        valueVector = scheduler
        instance = context.applicationContext
    }

    constructor(paint: Paint) {
        this.instance = paint
        // Default blend mode.
        tagSize = 3
    }

    @Throws(GeneralSecurityException::class)
    constructor(algorithm: String, key: SecretKeySpec) {
        instance = ThreadLocalMac(this)
        // If the availability check for 2 returns false, construction stops here, before the
        // algorithm or key is stored.
        if (!ComposeSpacerScope.isAvailable(2)) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        }
        this.valueVector = algorithm
        this.velocityVector = key

        // Keys of at least 16 bytes pass; a 15-byte key throws.
        if (key.encoded.size < 16)
            throw InvalidAlgorithmParameterException("key size too small, need at least 16 bytes")

        // The tag size is the digest length in bytes. The match is exact and case-sensitive, so a
        // name such as "HmacSHA256" reaches the else branch and throws.
        when (algorithm) {
            "HMACSHA1" -> {
                tagSize = 20
            }
            "HMACSHA224" -> {
                tagSize = 28
            }
            "HMACSHA256" -> {
                tagSize = 32
            }
            "HMACSHA384" -> {
                tagSize = 48
            }
            "HMACSHA512" -> {
                tagSize = 64
            }
            else -> {
                throw NoSuchAlgorithmException("unknown Hmac algorithm: $algorithm")
            }
        }
        (instance as ThreadLocalMac).get()
    }

    constructor(
        keyframes: LinkedHashMap<Int, Pair<FloatVector, OfflineSyncManager>>,
        durationFrames: Int
    ) {
        this.instance = keyframes
        // The duration becomes frameCount, which both interpolation methods use as the upper clamp
        // for the frame.
        this.tagSize = durationFrames
    }

    @Throws(InvalidAlgorithmParameterException::class)
    override fun computeMac(
        minimumTagSizeInBytes: Int,
        message: ByteArray
    ): ByteArray {
        // Requests up to the full digest length pass. With HMACSHA256 (32 bytes), a request for 16
        // returns the first 16 bytes and a request for 33 throws.
        if (minimumTagSizeInBytes > tagSize) throw InvalidAlgorithmParameterException("tag size too big")
        val macs = instance as ThreadLocalMac
        // Per javax.crypto.Mac, doFinal resets the Mac, so each call starts from an empty message
        // under the same key.
        macs.get().update(message)
        return macs.get().doFinal().copyOf(minimumTagSizeInBytes)
    }

    override fun interpolate(
        playTimeNanos: Long,
        initialValue: FloatVector,
        targetValue: FloatVector,
        initialVelocity: FloatVector
    ): FloatVector {
        // Playback runs at one frame per millisecond, clamped to 0..frameCount; for example,
        // 2,500,000 ns gives frame 2.
        val frame = (playTimeNanos / 1000000L).coerceIn(0L, frameCount.toLong()).toInt()
        @Suppress("UNCHECKED_CAST")
        val keyframes = instance as Map<Int, Pair<FloatVector, OfflineSyncManager>>
        // A frame that lands exactly on a keyframe returns that keyframe's stored vector itself,
        // not the shared buffer.
        if (keyframes.containsKey(frame)) {
            return keyframes.getValue(frame).first
        }
        var endFrame = tagSize
        if (frame >= endFrame) {
            return targetValue
        }
        if (frame <= 0) {
            return initialValue
        }
        var interpolator: OfflineSyncManager = Interpolators.DEFAULT
        var startValue = initialValue
        var endValue = targetValue
        var startFrame = 0
        // Finds the latest key below the frame (its interpolator is used) and the earliest key
        // above it that is within the duration. For keys {0,10,20}, duration 30 and frame 15, the
        // start is 10 and the end is 20, so the raw fraction is (15-10)/(20-10)=0.5 before the
        // curve is applied.
        for ((key, value) in keyframes) {
            if (frame > key && key >= startFrame) {
                startValue = value.first
                interpolator = value.second
                startFrame = key
            } else if (frame < key && key <= endFrame) {
                endValue = value.first
                endFrame = key
            }
        }
        val fraction = interpolator.transform((frame - startFrame).toFloat() / (endFrame - startFrame))
        // Buffers are created on the first call and reused afterwards, so each call overwrites the
        // vector returned by the previous one.
        if (valueVector == null) {
            valueVector = initialValue.copy()
            velocityVector = initialValue.copy()
        }
        val size = startValue.size()
        for (index in 0 until size) {
            val vector = valueVector as FloatVector
            val start = startValue.get(index)
            val end = endValue.get(index)
            val converter: LoadDataCoroutine = MainViewModel.converter
            // This is a linear blend: fraction 0 yields the start value and fraction 1 yields the
            // end value.
            vector.set(end * fraction + (1 - fraction) * start, index)
        }
        return valueVector as FloatVector
    }

    fun getFilterQuality(): Int {
        val quality: Int
        // Bitmap filtering off reports quality 0; on reports 1.
        if (!(instance as Paint).isFilterBitmap) {
            quality = 0
        } else {
            quality = 1
        }
        return quality
    }

    fun getStrokeCap2(): Int {
        // These codes match the ones setStrokeCap2 accepts, so a read after a write gives back the
        // same value.
        return when ((instance as Paint).strokeCap) {
            Paint.Cap.BUTT -> 0
            Paint.Cap.ROUND -> 1
            Paint.Cap.SQUARE -> 2
            else -> 0
        }
    }

    override val delay: Int
        get() = 0

    fun getStrokeJoin2(): Int {
        // ROUND is 1 and BEVEL is 2, the same codes setStrokeJoin2 checks.
        return when ((instance as Paint).strokeJoin) {
            Paint.Join.MITER -> 0
            Paint.Join.BEVEL -> 2
            Paint.Join.ROUND -> 1
            else -> 0
        }
    }

    override fun interpolateVelocity(
        playTimeNanos: Long,
        initialValue: FloatVector,
        targetValue: FloatVector,
        initialVelocity: FloatVector
    ): FloatVector {
        // The frame is clamped the same way as in interpolate, so both methods step frames
        // identically.
        val frame = (playTimeNanos / 1000000L).coerceIn(0L, frameCount.toLong())
        if (frame <= 0L) {
            return initialVelocity
        }
        // interpolate reuses one output buffer, so the earlier frame's value is copied first.
        val previous = interpolate((frame - 1L) * 1000000L, initialValue, targetValue, initialVelocity).copy()
        val current = interpolate(frame * 1000000L, initialValue, targetValue, initialVelocity)
        if (valueVector == null) {
            valueVector = initialValue.copy()
            velocityVector = initialValue.copy()
        }
        val size = previous.size()
        for (index in 0 until size) {
            val vector = velocityVector as FloatVector
            // The change over one 1 ms frame times 1000 gives a per-second rate; for example, 0.20
            // to 0.25 gives 50.
            vector.set((current.get(index) - previous.get(index)) * 1000.0f, index)
        }
        return velocityVector as FloatVector
    }

    override val frameCount: Int
        get() = tagSize

    /**
     * Alpha in 0..1 is scaled to 0..255 and rounded half-to-even by rint; for example, 0.5 gives
     * 127.5, which rounds to 128.
     */
    fun setAlpha2(alpha: Float) {
        (instance as Paint).setAlpha(Math.rint((alpha * 255.0f).toDouble()).toFloat().toInt())
    }

    /**
     * tagSize holds the current blend mode, so setting the same mode again skips the Paint update.
     * API 29 and later use the platform blend path; older versions fall back to a PorterDuff
     * transfer mode.
     */
    fun setBlendMode(blendMode: Int) {
        if (!BlendMode.equals(tagSize, blendMode)) {
            this.tagSize = blendMode
            val paint = instance as Paint
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeApi29.setBlend(paint, blendMode)
            } else {
                paint.setXfermode(PorterDuffXfermode(toPorterDuffMode(blendMode)))
            }
        }
    }

    fun setColor2(color: Long) {
        (instance as Paint).setColor(toColorInt(color))
    }

    /**
     * The wrapper is kept in velocityVector. Passing null clears the Paint's color filter.
     */
    fun setColorFilter2(filter: ColorFilterWrapper?) {
        this.velocityVector = filter
        (instance as Paint).setColorFilter(filter?.nativeColorFilter)
    }

    /**
     * Quality matching 0 turns bitmap filtering off; other values turn it on.
     */
    fun setFilterQuality(quality: Int) {
        (instance as Paint).setFilterBitmap(!FilterQuality.matches(quality, 0))
    }

    /**
     * The shader is kept in valueVector, and null clears the Paint's shader.
     */
    fun setShader2(shader: Shader?) {
        this.valueVector = shader
        (instance as Paint).setShader(shader)
    }

    fun setStrokeCap2(value: Int) {
        // Codes that match none of the branches fall back to BUTT.
        val cap = when {
            StrokeCap.matches(value, 2) -> {
                Paint.Cap.SQUARE
            }
            StrokeCap.matches(value, 1) -> {
                Paint.Cap.ROUND
            }
            StrokeCap.matches(value, 0) -> {
                Paint.Cap.BUTT
            }
            else -> {
                Paint.Cap.BUTT
            }
        }
        (instance as Paint).setStrokeCap(cap)
    }

    fun setStrokeJoin2(value: Int) {
        // Codes that match none of the branches fall back to MITER.
        val join = when {
            StrokeJoin.matches(value, 0) -> {
                Paint.Join.MITER
            }
            StrokeJoin.matches(value, 2) -> {
                Paint.Join.BEVEL
            }
            StrokeJoin.matches(value, 1) -> {
                Paint.Join.ROUND
            }
            else -> {
                Paint.Join.MITER
            }
        }
        (instance as Paint).setStrokeJoin(join)
    }

    fun setStrokeWidth2(width: Float) {
        (instance as Paint).setStrokeWidth(width)
    }

    fun setStyle2(style: Int) {
        // 1 is the stroke style.
        (instance as Paint).setStyle(if (style == 1) Paint.Style.STROKE else Paint.Style.FILL)
    }

    companion object {
        @JvmField
        var sharedInstance: PaintKeyframeValue? = null
    }
}
