/*
 * Converts a CoinSyncPayload of uid, amount and type to and from a three-element structure.
 * serialize writes the three elements in descriptor order. deserialize accepts them in whatever
 * order the decoder reports them and marks each one in its own bit of seen0. It builds the payload
 * only after the mask shows that all three were read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.valbeno.data.local.CoinSyncPayload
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
object CoinSyncPayloadSerializer : GeneratedSerializer<CoinSyncPayload> {
    /**
     * Indices 0, 1 and 2 are uid, amount and type, and all three are required. childSerializers
     * must list the matching types in the same order.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valbeno.data.local.CoinSyncPayload", this, 3).apply {
            addElement("uid", false)
            addElement("amount", false)
            addElement("type", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Int.serializer(), String.serializer())

    override fun serialize(encoder: Encoder, value: CoinSyncPayload) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.uid)
        compositeEncoder.encodeIntElement(descriptor, 1, value.amount)
        compositeEncoder.encodeStringElement(descriptor, 2, value.type)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CoinSyncPayload {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var seen0 = 0
        var uid: String? = null
        // amount starts at 0 only so the variable has a value. If amount is absent, the mask check
        // fails, so the result is never a silent 0.
        var amount = 0
        var type: String? = null
        while (true) {
            // decodeElementIndex returns the index of the next element, or DECODE_DONE when none
            // are left. The loop ends only through that case or through an exception.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    uid = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 0)
                }
                1 -> {
                    amount = compositeDecoder.decodeIntElement(descriptor, index)
                    // Bits 0, 1 and 2 stand for uid, amount and type, so a complete read gives
                    // 0b111, which is 0x7.
                    seen0 = seen0 or (1 shl 1)
                }
                2 -> {
                    type = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 2)
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input with uid and type but no amount leaves seen0 at 0b101, which is 5. That
        // fails the 0x7 test below, and a missing field exception reports the absent element.
        compositeDecoder.endStructure(descriptor)
        // Every element is required
        if ((seen0 and 0x7) != 0x7) throwMissingFieldException(seen0, 0x7, descriptor)
        // uid and type are known to be set once the mask test has passed.
        return CoinSyncPayload(
            uid!!,
            amount,
            type!!
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
