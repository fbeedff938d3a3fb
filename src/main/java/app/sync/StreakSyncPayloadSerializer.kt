/*
 * Converts a StreakSyncPayload, which carries only a uid string, to and from a one-element
 * structure. serialize writes uid at index 0. deserialize loops over the element indices the
 * decoder reports, records uid in bit 0 of seen0, and throws if uid never appeared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.valbeno.data.local.StreakSyncPayload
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
object StreakSyncPayloadSerializer : GeneratedSerializer<StreakSyncPayload> {
    /**
     * "uid" is the single required element. Any other index read from the input throws.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valbeno.data.local.StreakSyncPayload", this, 1).apply {
            addElement("uid", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, value: StreakSyncPayload) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.uid)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StreakSyncPayload {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var seen0 = 0
        var uid: String? = null
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    uid = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 0)
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: an empty object leaves seen0 at 0, and 0 and 0x1 is not 0x1. The missing field
        // exception is thrown and nothing is returned.
        compositeDecoder.endStructure(descriptor)
        // Every element is required
        if ((seen0 and 0x1) != 0x1) throwMissingFieldException(seen0, 0x1, descriptor)
        // After the mask test, uid is known to be non-null.
        return StreakSyncPayload(uid!!)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
