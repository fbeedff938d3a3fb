/*
 * Converts an AlarmDeletePayload to and from a one-element structure that holds only its alarmId
 * string, through the kotlinx.serialization encoder and decoder interfaces. The descriptor names
 * that single element and marks it required. serialize writes it at index 0. deserialize reads
 * elements until the decoder reports it is done, records each element it sees in a bit mask, and
 * checks that the mask is complete before it builds the payload.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.valbeno.data.local.AlarmDeletePayload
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
object AlarmDeletePayloadSerializer : GeneratedSerializer<AlarmDeletePayload> {
    /**
     * Element index 0 is "alarmId". The false flag makes it required, so input without it fails in
     * deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valbeno.data.local.AlarmDeletePayload", this, 1).apply {
            addElement("alarmId", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, value: AlarmDeletePayload) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.alarmId)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AlarmDeletePayload {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit 0 is set once alarmId has been read. A repeated key overwrites the value and sets
        // the same bit again.
        var seen0 = 0
        var alarmId: String? = null
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    alarmId = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 0)
                }
                // An unexpected element index throws here instead of being skipped.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Every element is required
        if ((seen0 and 0x1) != 0x1) throwMissingFieldException(seen0, 0x1, descriptor)
        // The mask test above ensures alarmId was assigned before this non-null assertion runs.
        return AlarmDeletePayload(alarmId!!)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
