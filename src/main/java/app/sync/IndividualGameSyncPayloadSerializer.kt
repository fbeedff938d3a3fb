/*
 * Converts an IndividualGameSyncPayload of four required strings to and from a structure:
 * tableName, sessionId, uid and result. serialize writes them at indices 0 to 3. deserialize reads
 * them in any order and sets bit n of seen0 for index n. It builds the payload only when all four
 * bits are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.valbeno.data.local.IndividualGameSyncPayload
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
object IndividualGameSyncPayloadSerializer : GeneratedSerializer<IndividualGameSyncPayload> {
    /**
     * The four required elements are all strings, matching the four String serializers in
     * childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valbeno.data.local.IndividualGameSyncPayload", this, 4).apply {
            addElement("tableName", false)
            addElement("sessionId", false)
            addElement("uid", false)
            addElement("result", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun serialize(encoder: Encoder, value: IndividualGameSyncPayload) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.tableName)
        compositeEncoder.encodeStringElement(descriptor, 1, value.sessionId)
        compositeEncoder.encodeStringElement(descriptor, 2, value.uid)
        compositeEncoder.encodeStringElement(descriptor, 3, value.result)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): IndividualGameSyncPayload {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var seen0 = 0
        var tableName: String? = null
        var sessionId: String? = null
        var uid: String? = null
        var result: String? = null
        while (true) {
            // decodeElementIndex returns DECODE_DONE when no elements remain. Any index outside 0
            // to 3 throws UnknownFieldException below.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    tableName = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 0)
                }
                1 -> {
                    sessionId = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 1)
                }
                2 -> {
                    uid = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 2)
                }
                3 -> {
                    result = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 3)
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: a complete read sets bits 0 to 3, giving 0b1111, which is 0xF. Input without
        // result gives 0x7, so the test fails and throws before any non-null assertion runs.
        compositeDecoder.endStructure(descriptor)
        // Every element is required
        if ((seen0 and 0xF) != 0xF) throwMissingFieldException(seen0, 0xF, descriptor)
        // The arguments are passed by position, in descriptor order.
        return IndividualGameSyncPayload(
            tableName!!,
            sessionId!!,
            uid!!,
            result!!
        )
    }

    /**
     * The payload has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
