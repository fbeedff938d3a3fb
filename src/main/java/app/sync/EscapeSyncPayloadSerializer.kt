/*
 * Converts an EscapeSyncPayload of five elements to and from a structure: three required strings
 * and two optional integers. On write, the two integers are left out when they equal the class
 * defaults, unless the encoder asks for defaults. On read, an absent integer is replaced by its
 * default. In both directions an instance built from only the three required values supplies the
 * defaults, so the default values are defined only in the EscapeSyncPayload class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.valbeno.data.local.EscapeSyncPayload
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object EscapeSyncPayloadSerializer : GeneratedSerializer<EscapeSyncPayload> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valbeno.data.local.EscapeSyncPayload", this, 5).apply {
            addElement("id", false)
            addElement("uid", false)
            addElement("escapeType", false)
            // The true flags mark escapeCountDelta and coinPenalty as optional, which is what lets
            // deserialize accept input without them.
            addElement("escapeCountDelta", true)
            addElement("coinPenalty", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Int.serializer(),
        Int.serializer()
    )

    override fun serialize(encoder: Encoder, value: EscapeSyncPayload) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.uid)
        compositeEncoder.encodeStringElement(descriptor, 2, value.escapeType)
        // Optional elements are skipped when they hold the class defaults
        val defaults = EscapeSyncPayload(id = value.id, uid = value.uid, escapeType = value.escapeType)
        // shouldEncodeElementDefault reflects format settings such as Json's encodeDefaults. When
        // it returns true, the element is written even when it matches the default.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.escapeCountDelta != defaults.escapeCountDelta) {
            compositeEncoder.encodeIntElement(descriptor, 3, value.escapeCountDelta)
        }
        // Example: if coinPenalty equals the class default and the encoder does not encode
        // defaults, index 4 is left out of the output. Any other value is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.coinPenalty != defaults.coinPenalty) {
            compositeEncoder.encodeIntElement(descriptor, 4, value.coinPenalty)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EscapeSyncPayload {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var seen0 = 0
        var id: String? = null
        var uid: String? = null
        var escapeType: String? = null
        // These 0s are only placeholders. Bits 3 and 4 later decide whether the decoded value or
        // the default is used.
        var escapeCountDelta = 0
        var coinPenalty = 0
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 0)
                }
                1 -> {
                    uid = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 1)
                }
                2 -> {
                    escapeType = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 2)
                }
                3 -> {
                    escapeCountDelta = compositeDecoder.decodeIntElement(descriptor, index)
                    seen0 = seen0 or (1 shl 3)
                }
                4 -> {
                    coinPenalty = compositeDecoder.decodeIntElement(descriptor, index)
                    seen0 = seen0 or (1 shl 4)
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input with id, uid, escapeType and coinPenalty but no escapeCountDelta gives
        // seen0 0b10111. The 0x7 test passes because bits 0 to 2 are set, and escapeCountDelta
        // comes from the defaults.
        compositeDecoder.endStructure(descriptor)
        // id, uid and escapeType are required
        if ((seen0 and 0x7) != 0x7) throwMissingFieldException(seen0, 0x7, descriptor)
        // Absent optional elements take the class defaults
        val defaults = EscapeSyncPayload(id = id!!, uid = uid!!, escapeType = escapeType!!)
        // An optional value comes from the input only when its bit is set, so a decoded 0 is kept
        // and not replaced.
        return EscapeSyncPayload(
            id = id,
            uid = uid,
            escapeType = escapeType,
            escapeCountDelta = if ((seen0 and (1 shl 3)) != 0) escapeCountDelta else defaults.escapeCountDelta,
            coinPenalty = if ((seen0 and (1 shl 4)) != 0) coinPenalty else defaults.coinPenalty
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
