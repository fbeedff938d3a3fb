/*
 * Collects standalone helpers: number and comparable clamping, a Poly1305 tag built on
 * little-endian word helpers, duration conversion, emoji font provider lookup, prefixed logging,
 * single-element coroutine context arithmetic, focus search and refresh over the modifier node
 * tree, pointer gestures for text selection, Int and WorkManager enum conversions, and small math
 * and packing helpers. The functions share no state apart from the two icon cache fields.
 * refreshFocusEventNodes calls getFocusState for every focus event node it reaches, so the refresh
 * depends on that downward search. toWorkState and workStateToInt must keep the same code table.
 * The closing abstract class has no state and leaves every member to a subclass.
 */
package app.util2

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.InsetsValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.ClickCounter
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.Insets
import androidx.core.provider.FontRequest
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.work.BackoffPolicy
import androidx.work.ContentUriTriggers
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import com.valbeno.app.PermissionItem
import com.valbeno.data.remote.models.LeaderboardEntryDto
import device.DeviceBrand
import device.OemProfile
import emoji.SigningInfoReader
import futures.AbstractFuture
import futures.Listener
import futures.Waiter
import game.ColorStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.UnknownFieldException
import app.leaderboard.LeaderboardViewModel
import prefs.AppPreferences
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.NumberFormat
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

@JvmField
var primaryIconCache: ImageVector? = null

/**
 * A second cache slot with the same field semantics as primaryIconCache; the two slots are
 * independent.
 */
@JvmField
var secondaryIconCache: ImageVector? = null

/**
 * Throws IllegalArgumentException when minimumValue > maximumValue, which includes a NaN bound. A
 * NaN receiver fails both comparisons and comes back unchanged.
 */
fun coerceInRangeFloat(receiver: Float, minimumValue: Float, maximumValue: Float): Float {
    // The bounds are checked before receiver is looked at, so an inverted range throws even when
    // receiver would already fit.
    require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
    // For example, 7f in 0f..5f gives 5f, −2f gives 0f, and 3f comes back unchanged.
    return if (receiver < minimumValue) {
        minimumValue
    } else if (receiver > maximumValue) {
        maximumValue
    } else {
        receiver
    }
}

/**
 * Throws IllegalArgumentException when minimumValue > maximumValue. When both are equal, that
 * value is returned.
 */
fun coerceInRangeInt(self: Int, minimumValue: Int, maximumValue: Int): Int {
    require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
    // For example, (12, 0, 10) gives 10, (−3, 0, 10) gives 0, and (4, 4, 4) gives 4.
    return if (self < minimumValue) {
        minimumValue
    } else if (self > maximumValue) {
        maximumValue
    } else {
        self
    }
}

/**
 * The same clamping as the Int version, over Long. It throws IllegalArgumentException when
 * minimumValue > maximumValue, and equal bounds always return that bound.
 */
fun coerceInRangeLong(self: Long, minimumValue: Long, maximumValue: Long): Long {
    require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
    return if (self < minimumValue) {
        minimumValue
    } else if (self > maximumValue) {
        maximumValue
    } else {
        self
    }
}

@Suppress("UNCHECKED_CAST")
fun coerceInRangeLong(value: Long, range: LongRange): Long {
    if ((range as Any) is ClosedFloatingPointRange<*>) {
        return coerceInRange(value, range as ClosedFloatingPointRange<Long>)
    }
    // An empty range (first > last) throws instead of picking a bound.
    require(!range.isEmpty()) { "Cannot coerce value to an empty range: $range." }
    // A non-empty range has first <= last, so at most one bound test can hold. For example, 20 in
    // 1..10 gives 10, 0 gives 1, and 5 is returned.
    return if (value < range.first) {
        range.first
    } else if (value > range.last) {
        range.last
    } else {
        value
    }
}

/**
 * Uses the range's own ordering. Each bound test is a strict-less check written as "a ≤ b and not
 * b ≤ a". A NaN value fails both tests and is returned as is.
 */
fun <T : Comparable<T>> coerceInRange(value: T, range: ClosedFloatingPointRange<T>): T {
    require(!range.isEmpty()) { "Cannot coerce value to an empty range: $range." }
    // With start 0.0, end 1.0 and value −0.5, the first test holds and 0.0 is returned. For 1.5
    // the second test gives 1.0, and 0.5 fails both tests and is returned.
    return if (range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value)) {
        range.start
    } else if (range.lessThanOrEquals(range.endInclusive, value) && !range.lessThanOrEquals(value, range.endInclusive)) {
        range.endInclusive
    } else {
        value
    }
}

/**
 * The Double counterpart of coerceInRangeFloat. A NaN bound makes the require fail, and a NaN
 * receiver fails both comparisons and is returned unchanged.
 */
fun coerceInRangeDouble(receiver: Double, minimumValue: Double, maximumValue: Double): Double {
    require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
    return if (receiver < minimumValue) {
        minimumValue
    } else if (receiver > maximumValue) {
        maximumValue
    } else {
        receiver
    }
}

/**
 * Poly1305 one-time authenticator; the accumulator and the clamped key part r are kept as
 * five 26-bit limbs.
 */
fun computePoly1305Tag(key: ByteArray, message: ByteArray): ByteArray {
    // Key bytes 0–15 become r and bytes 16–31 become s, which is added at the end. The tag is 16
    // bytes. An empty message skips the loop, so its tag is just key bytes 16–31.
    require(key.size == 32) { "The key length in bytes must be 32." }
    // Limb i holds the 26 bits from bit 26*i. Reads at byte offsets 0, 3, 6, 9 and 12, shifted by
    // 0, 2, 4, 6 and 8, land on bits 0, 26, 52, 78 and 104. The masks also clear the bits Poly1305
    // forces to zero in r, and r4 keeps only 20 bits, so r is at most 124 bits wide.
    val r0: Long = readLittleEndianUInt32(0, key) and 0x3ffffffL
    val r1: Long = readLittleEndianUInt32(3, key) shr 2 and 0x3ffff03L
    val r2: Long = readLittleEndianUInt32(6, key) shr 4 and 0x3ffc0ffL
    val r3: Long = readLittleEndianUInt32(9, key) shr 6 and 0x3f03fffL
    val r4: Long = readLittleEndianUInt32(12, key) shr 8 and 0x00fffffL
    // Precompute multipliers.
    val s1: Long = r1 * 5
    val s2: Long = r2 * 5
    val s3: Long = r3 * 5
    val s4: Long = r4 * 5
    // 17 bytes hold 16 message bytes plus room for the 1 that ends a full block. The array is
    // reused for every block, so the tail of a short last block must be cleared, or bytes from the
    // previous block would be hashed.
    val padded = ByteArray(17)
    // h0–h4 hold the running accumulator in the same 26-bit limb layout as r. They start at zero
    // and are replaced once per 16-byte block.
    var h0 = 0L
    var h1 = 0L
    var h2 = 0L
    var h3 = 0L
    var h4 = 0L
    // offset is the index of the next unread message byte and moves by 16 per block.
    var offset = 0
    while (offset < message.size) {
        // Only the last block can be shorter than 16 bytes.
        var bytesToRead = min(16, message.size - offset)
        System.arraycopy(message, offset, padded, 0, bytesToRead)
        // Pad the start signal byte (the one right after the message).
        padded[bytesToRead] = 1
        // For a full block the 1 lands in padded[16] and becomes bit 128 through m4. For a short
        // block of n bytes it sits at byte n and padded[16] stays 0; for example, n = 5 puts it at
        // bit 40.
        if (bytesToRead != 16) {
            // Zero-pad the rest of the last block.
            bytesToRead++
            Arrays.fill(padded, bytesToRead, 17, 0.toByte())
        }
        // h += block
        val m0 = h0 + (readLittleEndianUInt32(0, padded) and 0x3ffffffL)
        val m1 = h1 + (readLittleEndianUInt32(3, padded) shr 2 and 0x3ffffffL)
        val m2 = h2 + (readLittleEndianUInt32(6, padded) shr 4 and 0x3ffffffL)
        val m3 = h3 + (readLittleEndianUInt32(9, padded) shr 6 and 0x3ffffffL)
        // Limb 4 takes block bytes 13–15 as its low 24 bits, and padded[16] supplies limb bit 24,
        // which is bit 128 of the block.
        val m4 = h4 + (readLittleEndianUInt32(12, padded) shr 8 and 0x3ffffffL or (padded[16].toLong() shl 24))
        // h *= r, with partial carries
        val d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)))
        // Terms whose limb indices add up to 5 or more lie at 2^130 and above. Because 2^130 ≡ 5
        // mod p (p = 2^130 − 5), they fold back into the low limbs through s = 5r. Each product is
        // below about 2^56, so the five-term sums fit in a signed 64-bit Long.
        val d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 shr 26)
        val d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 shr 26)
        val d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 shr 26)
        val d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 shr 26)
        // Carries are only partial. Overflow of d4 is multiplied by 5 and added to limb 0, and
        // limb 0's carry goes into h1, so h1 can exceed 26 bits until the next block or the final
        // carry.
        h4 = d4 and 0x3ffffffL
        // c is built from d0 before h0 is replaced, because h0 takes c's low 26 bits. The 5 here
        // folds d4's overflow, worth 2^130 each, back into limb 0.
        val c = (d4 shr 26) * 5 + (d0 and 0x3ffffffL)
        h1 = (d1 and 0x3ffffffL) + (c shr 26)
        // Advance 16 Bytes at a time
        offset += 16
        h2 = d2 and 0x3ffffffL
        h3 = d3 and 0x3ffffffL
        h0 = c and 0x3ffffffL
    }
    // Fully carry h.
    val t2 = h2 + (h1 shr 26)
    // The carry chain starts at h1 because the loop already moved limb 0's carry into h1. After t0
    // folds limb 4's overflow back in, only limb 1 can take a last small carry.
    val f2 = t2 and 0x3ffffffL
    val t3 = h3 + (t2 shr 26)
    val f3 = t3 and 0x3ffffffL
    val t4 = h4 + (t3 shr 26)
    val f4 = t4 and 0x3ffffffL
    // A carry out of limb 4 is worth 2^130, which is 5 mod p, hence the factor 5 into limb 0.
    val t0 = (t4 shr 26) * 5 + h0
    val f0 = t0 and 0x3ffffffL
    val f1 = (h1 and 0x3ffffffL) + (t0 shr 26)
    // g = h + 5 - 2^130
    val g0 = f0 + 5
    val g1 = f1 + (g0 shr 26)
    val g2 = f2 + (g1 shr 26)
    val g3 = f3 + (g2 shr 26)
    // g4 is negative exactly when h + 5 stays below 2^130, that is, when h < p.
    val g4 = f4 + (g3 shr 26) - (1L shl 26)
    // Select h if h < p, otherwise h - p.
    val mask = g4 shr 63
    // mask is −1 when g4 is negative and 0 otherwise, so each selected limb is the f limb when h <
    // p and the low 26 bits of the g limb when h >= p. Selecting with masks keeps the same
    // operations on both outcomes.
    val notMask = mask.inv()
    val sel1 = (f1 and mask) or (g1 and 0x3ffffffL and notMask)
    val sel2 = (f2 and mask) or (g2 and 0x3ffffffL and notMask)
    val sel3 = (f3 and mask) or (g3 and 0x3ffffffL and notMask)
    // Add the key to the tag
    val tag0 = readLittleEndianUInt32(16, key) +
        (((f0 and mask) or (g0 and 0x3ffffffL and notMask) or (sel1 shl 26)) and 0xffffffffL)
    // The 130-bit result is repacked into four 32-bit words while s from key bytes 16–31 is added.
    // Word 0 is limb 0 plus the low 6 bits of limb 1, and so on. Each word's carry moves up
    // through shr 32, and the carry out of the top word is dropped, so the sum is taken mod 2^128.
    val tag1 = readLittleEndianUInt32(20, key) + (((sel1 shr 6) or (sel2 shl 20)) and 0xffffffffL) + (tag0 shr 32)
    val tag2 = readLittleEndianUInt32(24, key) + (((sel2 shr 12) or (sel3 shl 14)) and 0xffffffffL) + (tag1 shr 32)
    val tag3 = (readLittleEndianUInt32(28, key) +
        (((((g4 and notMask) or (f4 and mask)) shl 8) or (sel3 shr 18)) and 0xffffffffL) +
        (tag2 shr 32)) and 0xffffffffL
    // Each tag word is masked to 32 bits before it is written, so a carry that already moved up
    // through shr 32 is not also written into the lower word.
    val tag = ByteArray(16)
    writeLittleEndianUInt32(tag, tag0 and 0xffffffffL, 0)
    writeLittleEndianUInt32(tag, tag1 and 0xffffffffL, 4)
    writeLittleEndianUInt32(tag, tag2 and 0xffffffffL, 8)
    writeLittleEndianUInt32(tag, tag3, 12)
    return tag
}

/**
 * Returns bytes index..index+3 as an unsigned little-endian value in 0..2^32−1. The final mask
 * undoes the sign extension of toLong: bytes FF FF FF FF give 4294967295, not −1. Requires index +
 * 3 < bytes.size.
 */
inline fun readLittleEndianUInt32(index: Int, bytes: ByteArray): Long {
    // Each byte is masked with 0xff before shifting, so a negative byte cannot fill the higher
    // bits with ones. For example, bytes 01 02 03 04 give 0x04030201.
    val low = (bytes[index].toInt() and 0xff) or
        ((bytes[index + 1].toInt() and 0xff) shl 8) or
        ((bytes[index + 2].toInt() and 0xff) shl 16)
    return (((bytes[index + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
}

/**
 * Stores the low 32 bits of value little-endian at index..index+3 and discards higher bits. The
 * argument order differs from readLittleEndianUInt32.
 */
inline fun writeLittleEndianUInt32(bytes: ByteArray, value: Long, index: Int) {
    var value = value
    // Byte i gets bits 8i to 8i+7. For example, value 0x04030201 writes 01 02 03 04, which is
    // exactly what readLittleEndianUInt32 reads back.
    for (i in 0..3) {
        bytes[index + i] = (value and 255).toByte()
        value = value shr 8
    }
}

/**
 * TimeUnit.convert truncates, so one source unit converts to 0 when the target unit is larger, and
 * the value is then divided by the reverse factor. For example, 1500.0 MILLISECONDS to SECONDS
 * gives 1500.0 / 1000 = 1.5, and 2.5 SECONDS to MILLISECONDS gives 2.5 * 1000 = 2500.0.
 */
fun convertDurationDouble(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    val targetTimeUnit = targetUnit.toTimeUnit()
    val sourceTimeUnit = sourceUnit.toTimeUnit()
    // toTarget is the number of target units in one source unit. It is positive exactly when the
    // target unit is no larger than the source unit, and then the multiplication is exact.
    val toTarget = targetTimeUnit.convert(1, sourceTimeUnit)
    if (toTarget > 0) return value * toTarget
    // Here the target is coarser, so the divisor is the number of source units in one target unit.
    // That number is greater than 1, so the division keeps the fraction instead of truncating.
    return value / sourceTimeUnit.convert(1, targetTimeUnit)
}

/**
 * Truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow; for
 * example, 1999 ms becomes 1 s.
 */
fun convertDurationLong(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

/**
 * Returns null when no provider with FLAG_SYSTEM answers the emoji font action, or when that
 * provider's package cannot be found while its signing certificates are read.
 */
fun createDefaultEmojiConfig(context: Context): FontRequestEmojiCompatConfig? {
    // The reader is chosen by SDK level, with SigningInfoReader from API 28 up. Both readers are
    // built with the same argument and are used only through c below.
    val signingReader: com.google.firebase.auth.m_2 =
        if (Build.VERSION.SDK_INT >= 28) SigningInfoReader(6) else com.google.firebase.auth.m_2(6)
    val packageManager = requireNotNull(context.packageManager) {
        "Package manager required to locate emoji font provider"
    }
    val queryIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    // Every content provider that declares the action is returned; entries without providerInfo
    // are dropped by mapNotNull before the system check.
    val resolveInfos = packageManager.queryIntentContentProviders(queryIntent, 0)

    // First system-installed provider that answers the emoji font action.
    val systemEmojiProvider = resolveInfos
        .mapNotNull { it.providerInfo }
        .firstOrNull { providerInfo ->
            val applicationInfo = providerInfo.applicationInfo
            // Providers without FLAG_SYSTEM are skipped even when they answer the action.
            applicationInfo != null &&
                (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
        }

    val fontRequest: FontRequest? = if (systemEmojiProvider != null) {
        try {
            val authority = systemEmojiProvider.authority
            val packageName = systemEmojiProvider.packageName
            // If c throws NameNotFoundException, the catch below logs it, and fontRequest becomes
            // null, so no config is built.
            val signatures = signingReader.c(packageManager, packageName)
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                certificates.add(signature.toByteArray())
            }
            // All of the package's certificates go into one certificate set.
            FontRequest(authority, packageName, "emojicompat-emoji-font", listOf<List<ByteArray>>(certificates))
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }
    // Both the missing-provider path and the failed-lookup path reach this point as a null
    // request, so the caller sees the same null for either.
    return if (fontRequest != null) FontRequestEmojiCompatConfig(context, fontRequest) else null
}

/**
 * isLoggable is checked first, so String.format is skipped when debug logging is off for the tag.
 */
fun logDebug(tag: String, format: String, arg: Any?) {
    // isLoggable is asked about the prefixed tag. To enable output, the DEBUG level must be set
    // for the full name including the TRuntime. prefix, not for tag alone.
    val fullTag = "TRuntime.$tag"
    if (Log.isLoggable(fullTag, Log.DEBUG)) {
        Log.d(fullTag, String.format(format, arg))
    }
}

/**
 * The same prefix and isLoggable gate as logDebug, at ERROR level. The exception goes to Log.e, so
 * its stack trace is printed with message, and nothing is formatted.
 */
fun logError(e: Exception, tag: String, message: String) {
    val fullTag = "TRuntime.$tag"
    if (Log.isLoggable(fullTag, Log.ERROR)) {
        Log.e(fullTag, message, e)
    }
}

fun areIntsEqual(a: Int, b: Int): Boolean {
    return a == b
}

/**
 * A single element folds as a one-item sequence: operation runs exactly once, with initial and
 * element.
 */
fun <R> foldElement(element: CoroutineContext.Element, initial: R, operation: (R, CoroutineContext.Element) -> R): R {
    return operation(initial, element)
}

/**
 * A single element is a context of one, so only its own key matches.
 */
fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
    return if (element.key != key) null else element
}

/**
 * Removing its own key leaves an empty context; any other key leaves the element unchanged.
 */
fun minusElementKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
    return if (element.key == key) EmptyCoroutineContext else element
}

/**
 * Entries of context replace any entry of element with the same key, so context wins on clashes.
 * For example, element Job A with a context holding Job B and a dispatcher gives Job B plus the
 * dispatcher. An empty context returns element unchanged.
 */
fun plusContext(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
    return if (context !== EmptyCoroutineContext) {
        // Folding starts from element. For each entry of context, any entry with the same key is
        // removed before the entry is added, so the result keeps one entry per key.
        context.fold(element as CoroutineContext) { accumulated, item -> accumulated.minusKey(item.key) + item }
    } else {
        element
    }
}

/**
 * Returns the first Active, ActiveParent or Captured state found, searching the node's own focus
 * target and its delegates first, then the nodes below it. Returns Inactive when none is active.
 */
fun getFocusState(focusEventNode: FocusEventModifierNode): FocusStateImpl {
    val self = focusEventNode.node
    // 0x400 is the focus-target node kind; look at this node and its delegates first.
    var current: Modifier.Node? = self
    // stack is only created when a node has two or more delegates with the focus bit; the
    // single-delegate path never allocates.
    var stack: MutableVector<Modifier.Node>? = null
    while (current != null) {
        if (current is FocusTargetNode) {
            val focusState = current.focusState
            when (focusState) {
                FocusStateImpl.Active, FocusStateImpl.ActiveParent, FocusStateImpl.Captured -> return focusState
                else -> {}
            }
        } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
            // These are the delegates that carry the kind bit. With exactly one, the walk moves on
            // to it without allocating. With more, the current match and every further delegate
            // are pushed onto the stack.
            var count = 0
            var delegate = current.delegate
            while (delegate != null) {
                if ((delegate.kindSet and 0x400) != 0) {
                    count++
                    if (count == 1) {
                        current = delegate
                    } else {
                        if (stack == null) {
                            stack = mutableVectorOf()
                        }
                        if (current != null) {
                            stack.add(current)
                            current = null
                        }
                        stack.add(delegate)
                    }
                }
                delegate = delegate.child
            }
            if (count == 1) {
                continue
            }
        }
        // Reached when current had no matching delegate or several; the walk resumes with the next
        // node saved on the stack.
        current = stack.pop()
    }

    // Then the children of this node.
    val start = focusEventNode.node
    // The downward search needs an attached node, so an unattached one throws
    // IllegalStateException here, after the node's own delegates have already been checked.
    check(start.isAttached) { "visitChildren called on an unattached node" }
    // Depth-first search over the modifier chain and then child layout nodes. branches is used as
    // a stack, so the last entry added is visited first.
    val branches = mutableVectorOf<Modifier.Node>()
    val child = start.child
    if (child == null) {
        // When no further modifier node follows in this chain, the search goes straight to the
        // child layout nodes.
        addLayoutNodeChildren(branches, start)
    } else {
        branches.add(child)
    }
    while (branches.isNotEmpty()) {
        var branch: Modifier.Node? = branches.removeAt(branches.size - 1)
        // aggregateChildKindSet covers this node and everything after it in the chain. Without the
        // focus bit, none of those nodes is a target, so the walk jumps straight to the child
        // layout nodes.
        if ((branch!!.aggregateChildKindSet and 0x400) == 0) {
            addLayoutNodeChildren(branches, branch)
            continue
        }
        while (branch != null) {
            if ((branch.kindSet and 0x400) != 0) {
                // nested is kept apart from branches, so the delegate walk inside one branch
                // cannot reorder the branches still waiting.
                var node: Modifier.Node? = branch
                var nested: MutableVector<Modifier.Node>? = null
                while (node != null) {
                    if (node is FocusTargetNode) {
                        val focusState = node.focusState
                        when (focusState) {
                            FocusStateImpl.Active, FocusStateImpl.ActiveParent, FocusStateImpl.Captured -> return focusState
                            else -> {}
                        }
                    } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                        // Same single-delegate shortcut as in the walk over the node itself.
                        var count = 0
                        var delegate = node.delegate
                        while (delegate != null) {
                            if ((delegate.kindSet and 0x400) != 0) {
                                count++
                                if (count == 1) {
                                    node = delegate
                                } else {
                                    if (nested == null) {
                                        nested = mutableVectorOf()
                                    }
                                    if (node != null) {
                                        nested.add(node)
                                        node = null
                                    }
                                    nested.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    node = nested.pop()
                }
                // Only the first focus-kind node on each path is examined. Targets nested below it
                // are not visited, so the nearest target decides for that branch.
                break
            }
            branch = branch.child
        }
    }
    // Also the result when the node has no children at all.
    return FocusStateImpl.Inactive
}

/**
 * The Key holds the Android keyCode exactly as given, so the same code always gives an equal Key.
 */
fun getKey(event: KeyEvent): Key {
    return Key(event.keyCode)
}

fun spOf(value: Double): TextUnit {
    return value.sp
}

fun spOf(value: Int): TextUnit {
    return value.sp
}

@Composable
fun statusBarsInsets(): WindowInsets {
    return WindowInsets.statusBars
}

/**
 * ACTION_MULTIPLE and any other action map to Unknown.
 */
fun KeyEvent.toKeyActionType(): KeyEventType = when (action) {
    KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
    KeyEvent.ACTION_UP -> KeyEventType.KeyUp
    else -> KeyEventType.Unknown
}

/**
 * Converts an Int to a BackoffPolicy.
 *
 * @return a BackoffPolicy based on the Int backoffPolicy
 */
fun toBackoffPolicy(v: Int) = when (v) {
    // Only 0 and 1 are accepted; any other value throws IllegalArgumentException.
    0 -> BackoffPolicy.EXPONENTIAL
    1 -> BackoffPolicy.LINEAR
    else -> throw IllegalArgumentException("Could not convert $v to BackoffPolicy")
}

/**
 * Converts a Int to a NetworkType.
 *
 * @return a NetworkType based on the Int networkType
 */
fun toNetworkType(v: Int) = when (v) {
    0 -> NetworkType.NOT_REQUIRED
    1 -> NetworkType.CONNECTED
    2 -> NetworkType.UNMETERED
    3 -> NetworkType.NOT_ROAMING
    4 -> NetworkType.METERED
    // TEMPORARILY_UNMETERED is only returned on API 30 and up. On older versions, code 5 throws
    // like an unknown code.
    5 -> if (Build.VERSION.SDK_INT >= 30) {
        NetworkType.TEMPORARILY_UNMETERED
    } else {
        throw IllegalArgumentException("Could not convert $v to NetworkType")
    }
    else -> throw IllegalArgumentException("Could not convert $v to NetworkType")
}

/**
 * Converts an Int to an OutOfQuotaPolicy.
 *
 * @return An OutOfQuotaPolicy based on the Int outOfQuotaPolicy
 */
fun toOutOfQuotaPolicy(v: Int) = when (v) {
    // Only codes 0 and 1 map; any other value throws IllegalArgumentException, as the other enum
    // conversions do.
    0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
    1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
    else -> throw IllegalArgumentException("Could not convert $v to OutOfQuotaPolicy")
}

/**
 * Converts an Int to a State.
 *
 * @return the State based on the Int state
 */
fun toWorkState(v: Int) = when (v) {
    // Codes 0–5 must stay in step with workStateToInt; any other code throws.
    0 -> WorkInfo.State.ENQUEUED
    1 -> WorkInfo.State.RUNNING
    2 -> WorkInfo.State.SUCCEEDED
    3 -> WorkInfo.State.FAILED
    4 -> WorkInfo.State.BLOCKED
    5 -> WorkInfo.State.CANCELLED
    else -> throw IllegalArgumentException("Could not convert $v to State")
}

/**
 * Queues the node on the owner's invalidation manager instead of notifying it at once. The cast
 * throws ClassCastException if the owner's focusOwner is not a FocusOwnerImpl.
 */
fun invalidateFocusEvent(node: FocusEventModifierNode) {
    val invalidationManager = (node.requireOwner().focusOwner as FocusOwnerImpl).focusInvalidationManager
    invalidationManager.scheduleInvalidation(invalidationManager.focusEventNodes, node)
}

/**
 * Continuation bytes 0x80–0xBF are −128..−65 as signed bytes, so anything above −65 is ASCII or a
 * lead byte. For example, 0xBF (−65) gives false and 0xC3 (−61) gives true.
 */
fun isNotUtf8Continuation(byte: Byte): Boolean {
    return byte > -65
}

/**
 * True only when every change comes from a mouse. An event with no changes also gives true.
 */
fun isPrecisionPointer(event: PointerEvent): Boolean {
    val changes = event.changes
    for (i in 0 until changes.size) {
        // One touch or stylus change among mouse changes is enough to make the whole event
        // non-precise.
        if (changes[i].type != PointerType.Mouse) {
            return false
        }
    }
    return true
}

/**
 * The unit type lives in bits 32–39 of the packed value. Type 0 means unspecified, whatever the
 * low 32 value bits hold.
 */
fun isUnspecified(packedTextUnit: Long): Boolean {
    return (packedTextUnit and 0xff00000000L) == 0L
}

/**
 * The defaults are centered alignment, Fit scaling, full alpha and no color filter. modifier has
 * no default, so every caller must pass one.
 */
@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    // A null description adds no semantics, marking the image as decorative.
    val semantics = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
            this.role = Role.Image
        }
    } else {
        Modifier
    }
    // With default settings, paint steers the constraints toward the painter's intrinsic size, so
    // the measure policy just takes the minimum size it is given. clipToBounds keeps a cropped or
    // oversized painter inside that size.
    Layout(
        modifier = modifier
            .then(semantics)
            .clipToBounds()
            .paint(painter, alignment = alignment, contentScale = contentScale, alpha = alpha, colorFilter = colorFilter),
        measurePolicy = { _, constraints ->
            layout(constraints.minWidth, constraints.minHeight) {}
        },
    )
}

/**
 * Forwards to minusElementKey, so the same rule holds: the element's own key gives
 * EmptyCoroutineContext, and any other key gives back the element.
 */
fun minusElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
    return minusElementKey(element, key)
}

/**
 * The mapping stays valid after the descriptor and channel are closed, which is why both are
 * closed before return. Returns null when the resolver gives no descriptor or on any IOException,
 * including a missing file; other exceptions propagate.
 */
fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
    val contentResolver = context.contentResolver
    try {
        val descriptor = contentResolver.openFileDescriptor(uri, "r", null) ?: return null
        // use closes the descriptor and the stream even when size or map throws, and an
        // IOException from them then reaches the outer catch.
        descriptor.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { stream ->
                val channel = stream.channel
                // The whole file, from offset 0 to its size at this moment, is mapped. A
                // zero-length file maps to an empty buffer rather than null.
                val size = channel.size()
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size)
            }
        }
    } catch (e: IOException) {
        return null
    }
}

/**
 * setZeroPrimary and setZeroSecondary pass the same ZERO value and differ only in which builder
 * method receives it.
 */
fun setZeroPrimary(builder: S4.B_2) {
    builder.b(S4.p0_2.ZERO)
}

fun setZeroSecondary(builder: S4.B_2) {
    builder.j(S4.p0_2.ZERO)
}

/**
 * unitType must already sit in bits 32–39, and the float's raw bits fill the low 32. The mask
 * stops sign extension: −1f has bits 0xBF800000, which toLong would spread over the high word,
 * overwriting the type.
 */
fun packTextUnit(unitType: Long, value: Float): Long {
    return unitType or (value.toBits().toLong() and 0xffffffffL)
}

/**
 * Waits on the Main pass for an event in which every change goes up, and returns that event. An
 * event with no changes also ends the wait.
 */
suspend fun AwaitPointerEventScope.awaitAllPointersUp(): PointerEvent {
    var event = awaitPointerEvent(PointerEventPass.Main)
    while (true) {
        val changes = event.changes
        var allUp = true
        for (i in 0 until changes.size) {
            // A single change that did not just go up is enough to keep waiting, so the loop ends
            // only on an event in which every listed pointer lifts.
            if (!changes[i].changedToUp()) {
                allUp = false
                break
            }
        }
        if (allUp) {
            return event
        }
        event = awaitPointerEvent(PointerEventPass.Main)
    }
}

suspend fun AwaitPointerEventScope.mouseSelection(
    observer: MouseSelectionObserver,
    clicksCounter: ClickCounter,
    down: PointerEvent,
) {
    // Count consecutive clicks that are close in time and position.
    val downChange = down.changes[0]
    // A click continues the series when it comes within the double-tap timeout and less than 100
    // px from the previous one; otherwise the count restarts at 1.
    val prevClick = clicksCounter.prevClick
    if (prevClick != null &&
        downChange.uptimeMillis - prevClick.uptimeMillis < clicksCounter.viewConfiguration.doubleTapTimeoutMillis &&
        (downChange.position - prevClick.position).getDistance() < 100f
    ) {
        clicksCounter.clicks++
    } else {
        clicksCounter.clicks = 1
    }
    // The current down becomes the reference for the next call even when this click restarted the
    // count, so a new series is measured from here.
    clicksCounter.prevClick = downChange

    val firstChange = down.changes[0]
    // Two clicks select a word and three or more a paragraph. The count keeps growing, so a fourth
    // quick click still means paragraph.
    val selectionAdjustment = when (clicksCounter.clicks) {
        1 -> SelectionAdjustment.None
        2 -> SelectionAdjustment.Word
        else -> SelectionAdjustment.Paragraph
    }
    // If the observer declines the start, no drag is tracked and onDragDone is not called.
    if (!observer.onStart(firstChange.position, selectionAdjustment)) {
        return
    }
    // drag follows only the first pointer's id. onDrag decides for each move whether that change
    // is consumed.
    val shouldConsumeUp = drag(firstChange.id) {
        if (observer.onDrag(it.position, selectionAdjustment)) {
            it.consume()
        }
    }
    // drag returns true when the pointer was released normally. The remaining position changes are
    // then consumed so other handlers ignore the release.
    if (shouldConsumeUp) {
        val changes = currentEvent.changes
        for (i in 0 until changes.size) {
            val change = changes[i]
            if (change.positionChanged()) {
                change.consume()
            }
        }
    }
    // Called whether the drag ended in a release or was cancelled.
    observer.onDragDone()
}

/**
 * Sends onFocusEvent to each focus event node between this target and the nearest ancestor target,
 * with the state from getFocusState. The walk goes from the target toward the head of its own
 * chain, then through each parent layout starting at its tail.
 */
fun refreshFocusEventNodes(target: FocusTargetNode) {
    val self = target.node
    check(self.isAttached) { "visitAncestors called on an unattached node" }
    // 0x400 marks focus targets, 0x1000 focus event nodes.
    var layout: LayoutNode? = target.requireLayoutNode()
    var node: Modifier.Node? = self
    while (layout != null) {
        // A layout node whose chain has neither a focus target nor a focus event node is skipped
        // whole.
        if ((layout.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
            while (node != null) {
                val kindSet = node.kindSet
                if ((kindSet and 0x1400) != 0) {
                    // The walk ends at the first focus target other than self. Event nodes above
                    // that target are not refreshed here.
                    if (node !== self && (kindSet and 0x400) != 0) {
                        return
                    }
                    if ((kindSet and 0x1000) != 0) {
                        var current: Modifier.Node? = node
                        var stack: MutableVector<Modifier.Node>? = null
                        while (current != null) {
                            if (current is FocusEventModifierNode) {
                                current.onFocusEvent(getFocusState(current))
                            } else if ((current.kindSet and 0x1000) != 0 && current is DelegatingNode) {
                                // Same single-delegate shortcut as in getFocusState.
                                var count = 0
                                var delegate = current.delegate
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x1000) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = mutableVectorOf()
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = stack.pop()
                        }
                    }
                }
                node = node.parent
            }
        }
        layout = layout.parent
        // Above the root, node becomes null and the outer loop ends.
        node = layout?.nodes?.tail
    }
}

suspend fun AwaitPointerEventScope.touchSelection(observer: TextDragObserver, down: PointerEvent) {
    try {
        // Only the first pointer of the down event is followed; other pointers in that event are
        // ignored.
        val firstDown = down.changes.first()
        val longPress = awaitLongPressOrCancellation(firstDown.id)
        // Selection starts only if the long press fires within touch slop of the down position;
        // otherwise nothing is reported.
        if (longPress != null &&
            (firstDown.position - longPress.position).getDistance() < viewConfiguration.touchSlop
        ) {
            observer.onStart(longPress.position)
            // Every drag change is consumed so parent handlers do not move as well.
            if (drag(longPress.id) {
                    observer.onDrag(it.positionChange())
                    it.consume()
                }
            ) {
                val changes = currentEvent.changes
                for (i in 0 until changes.size) {
                    val change = changes[i]
                    if (change.positionChanged()) {
                        change.consume()
                    }
                }
                observer.onStop()
            } else {
                // drag returned false, so the drag was cancelled rather than released. After
                // onStart, a release ends in onStop and a cancellation in onCancel. The catch
                // below can also call onCancel before onStart has run.
                observer.onCancel()
            }
        }
    } catch (e: CancellationException) {
        // Cancellation calls onCancel and is rethrown so the enclosing coroutine still cancels.
        observer.onCancel()
        throw e
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    // The managed launcher reads this state, so it always uses the latest contract, even before
    // the effect below registers it again.
    val currentContract = rememberUpdatedState(contract)
    // rememberUpdatedState lets a new onResult take effect without registering again.
    val currentOnResult = rememberUpdatedState(onResult)
    // The key is saved across recreation, so a result delivered to a recreated activity reaches
    // the same registration.
    val key = rememberSaveable { UUID.randomUUID().toString() }
    // Throws IllegalStateException when the composition provides no ActivityResultRegistryOwner.
    val activityResultRegistry = checkNotNull(LocalActivityResultRegistryOwner.current) {
        "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
    }.activityResultRegistry
    // realLauncher is the swappable holder. Each registration stores a new launcher in it, while
    // returnedLauncher keeps wrapping the same holder.
    val realLauncher = remember { ActivityResultLauncherHolder<I>() }
    val returnedLauncher = remember { ManagedActivityResultLauncher(realLauncher, currentContract) }
    // A change in registry, key or contract (compared with equals) unregisters and then registers
    // again. The launcher returned to the caller stays the same object.
    DisposableEffect(activityResultRegistry, key, contract) {
        realLauncher.launcher = activityResultRegistry.register(key, contract) {
            currentOnResult.value(it)
        }
        onDispose {
            realLauncher.unregister()
        }
    }
    return returnedLauncher
}

/**
 * The expected layout is an int count, then for each entry a UTF string with the URI and a boolean
 * for descendant triggering. Null bytes give empty triggers. On an IOException the entries read so
 * far are kept, and a count of zero or less yields none.
 */
fun deserializeUriList(bytes: ByteArray?): ContentUriTriggers {
    val triggers = ContentUriTriggers()
    if (bytes == null) {
        return triggers
    }
    val bis = ByteArrayInputStream(bytes)
    var ois: ObjectInputStream? = null
    try {
        // ObjectInputStream reads a stream header when it is constructed, so bytes without one
        // fail here with an IOException and give empty triggers.
        ois = ObjectInputStream(bis)
        var listSize = ois.readInt()
        // The count runs down once per pair, so a count of 3 reads three URI and boolean pairs. A
        // stream that ends early throws EOFException, and the pairs already added are kept.
        while (listSize > 0) {
            val uri = Uri.parse(ois.readUTF())
            val triggeredForDescendants = ois.readBoolean()
            triggers.add(uri, triggeredForDescendants)
            listSize--
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // Each stream is closed separately, so a failing close on one still lets the other close.
        if (ois != null) {
            try {
                ois.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        try {
            bis.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return triggers
}

/**
 * Inverse of toWorkState. A code changed in one function must change in the other, or values
 * round-trip to a different state.
 */
fun workStateToInt(state: WorkInfo.State): Int {
    return when (state) {
        WorkInfo.State.ENQUEUED -> 0
        WorkInfo.State.RUNNING -> 1
        WorkInfo.State.SUCCEEDED -> 2
        WorkInfo.State.FAILED -> 3
        WorkInfo.State.BLOCKED -> 4
        WorkInfo.State.CANCELLED -> 5
        else -> throw IllegalArgumentException("Could not convert $state to int")
    }
}

/**
 * The result runs first, first + 2, … and never passes last: 1..6 gives 1, 3, 5, with last 5. The
 * sign of the step follows range.step.
 */
fun stepByTwo(range: IntRange): IntProgression {
    // fromClosedRange works out the last reachable element itself, which is how last 6 becomes 5.
    // An empty range such as 5..1 gives an empty progression.
    return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) 2 else -2)
}

/**
 * The Nothing return type lets a call end a when branch or an expression without a placeholder
 * value.
 */
inline fun throwUnknownFieldIndex(index: Int): Nothing =
    throw UnknownFieldException(index)

/**
 * Throws IllegalArgumentException unless both values are positive. When size equals step, the
 * message names only size: (0, 0) gives "size 0 must be greater than zero.", while (0, 3) names
 * both.
 */
inline fun requireSizeAndStep(size: Int, step: Int) {
    require(size > 0 && step > 0) {
        if (size != step) {
            "Both size $size and step $step must be greater than zero."
        } else {
            "size $size must be greater than zero."
        }
    }
}

/**
 * With a NaN, a < b is false, so a is returned: a NaN in a comes back, and a NaN in b is ignored.
 * For −0f against 0f, whichever is a wins.
 */
inline fun maxFloat(a: Float, b: Float): Float {
    return if (a < b) b else a
}

/**
 * The four edges are copied in left, top, right, bottom order, with no unit conversion.
 */
fun toInsetsValues(insets: Insets): InsetsValues {
    return InsetsValues(insets.left, insets.top, insets.right, insets.bottom)
}

inline fun maxLong(a: Long, b: Long): Long {
    return if (a < b) b else a
}

/**
 * Treats value as unsigned. ushr 11 leaves at most 53 bits, which a Double holds exactly. That
 * part is scaled back by 2048, and the low 11 bits are added. For −1 (all bits set), this gives
 * (2^53 − 1)·2048 + 2047, which rounds to 2^64, about 1.8446744073709552E19.
 */
fun unsignedLongToDouble(value: Long): Double {
    return (value ushr 11).toDouble() * 2048 + (value and 2047L)
}

/**
 * Mirrors maxFloat: a NaN in b is ignored, a NaN in a is returned, and for −0f against 0f, a is
 * returned.
 */
fun minFloat(a: Float, b: Float): Float {
    return if (a > b) b else a
}

/**
 * When endExclusive is Int.MIN_VALUE, endExclusive − 1 would wrap to Int.MAX_VALUE, so that case
 * returns the empty range. Otherwise start >= endExclusive also gives an empty range, as with
 * rangeUntil(5, 5).
 */
inline fun rangeUntil(start: Int, endExclusive: Int): IntRange {
    return if (endExclusive <= Int.MIN_VALUE) {
        IntRange.EMPTY
    } else {
        start..(endExclusive - 1)
    }
}

inline fun minLong(a: Long, b: Long): Long {
    return if (a > b) b else a
}

/**
 * Holds no state or logic. Every member is abstract, so a concrete subclass decides how view
 * lookup, disposal and the Waiter and AbstractFuture operations behave.
 */
abstract class AppUtils {
    abstract fun onFindViewById(id: Int): View?

    abstract fun onHasView(): Boolean

    /**
     * putNext and putThread take nullable values, so an implementation must accept null for next
     * and thread.
     */
    abstract fun putNext(waiter: Waiter, next: Waiter?)

    abstract fun putThread(waiter: Waiter, thread: Thread?)

    abstract fun dispose()

    abstract fun casListener(future: AbstractFuture<*>, expect: Listener?, update: Listener?): Boolean

    abstract fun casValue(future: AbstractFuture<*>, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: AbstractFuture<*>, expect: Waiter?, update: Waiter?): Boolean
}
