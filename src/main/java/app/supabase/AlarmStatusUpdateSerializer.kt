/*
 * Converts the alarm status update payload to and from a structure with one boolean element,
 * is_active. Decoding walks element indices until the decoder reports it is done, records in a
 * bitmask whether the field was read, and passes that mask and the value to the payload's
 * constructor. Encoding opens a structure, lets the payload's write$Self emit its fields, then
 * closes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.supabase

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AlarmStatusUpdateSerializer : kotlinx.serialization.internal.GeneratedSerializer<SupabaseApi.updateAlarmStatus.AlarmStatusUpdatePayload> {
    /**
     * Declares one element at index 0, named is_active and not marked optional; the index handled
     * in deserialize must match this position.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.valbeno.data.remote.SupabaseApi.updateAlarmStatus.AlarmStatusUpdatePayload", this, 1).apply {
        addElement("is_active", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Same order as the descriptor: the element at index 0 is a Boolean.
        return arrayOf(Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): SupabaseApi.updateAlarmStatus.AlarmStatusUpdatePayload {
        var isActive = false
        // bitmask of decoded fields, passed to the payload's constructor
        var seenFields = 0
        
        val beginStructure = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                0 -> {
                    isActive = beginStructure.decodeBooleanElement(descriptor, 0)
                    // Sets bit 0 of the mask; if is_active never appears, isActive stays false and
                    // the mask stays 0.
                    seenFields = 1
                }
                // Any index other than 0 or DECODE_DONE aborts decoding with
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // The structure is closed only after the loop has read every element.
        beginStructure.endStructure(descriptor)
        
        return SupabaseApi.updateAlarmStatus.AlarmStatusUpdatePayload(seenFields, isActive, null)
    }

    override fun serialize(encoder: Encoder, value: SupabaseApi.updateAlarmStatus.AlarmStatusUpdatePayload) {
        val beginStructure = encoder.beginStructure(descriptor)
        SupabaseApi.updateAlarmStatus.AlarmStatusUpdatePayload.`write$Self`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
}
