/*
 * Converts a GameSessionSyncPayload of seven elements to and from a structure: two id strings, a
 * list of nullable result strings, a status string and three nullable values. All seven are
 * required, so every nullable element must still appear in the input, even if its value is only
 * null. serialize writes each element in descriptor order and uses nullable encoding for the last
 * three. deserialize tracks each element in one bit of seen0 and checks all seven bits before it
 * builds the payload.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.valbeno.data.local.GameSessionSyncPayload
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object GameSessionSyncPayloadSerializer : GeneratedSerializer<GameSessionSyncPayload> {
    /**
     * This single list serializer is used by childSerializers, serialize and deserialize. Its
     * items may be null, so a list such as ["pass", null] round-trips.
     */
    private val resultsSerializer: KSerializer<List<String?>> =
        ListSerializer(String.serializer().nullable)

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.valbeno.data.local.GameSessionSyncPayload", this, 7).apply {
            addElement("sessionId", false)
            addElement("uid", false)
            // Index 2 holds the list. Indices 4 to 6 hold totalPassed, overallResult and
            // completedAt, which are nullable but still marked required by false.
            addElement("results", false)
            addElement("status", false)
            addElement("totalPassed", false)
            addElement("overallResult", false)
            addElement("completedAt", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        resultsSerializer,
        String.serializer(),
        Int.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: GameSessionSyncPayload) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.sessionId)
        compositeEncoder.encodeStringElement(descriptor, 1, value.uid)
        compositeEncoder.encodeSerializableElement(descriptor, 2, resultsSerializer, value.results)
        compositeEncoder.encodeStringElement(descriptor, 3, value.status)
        // encodeNullableSerializableElement accepts null, so these three elements may be null
        // while the first four may not.
        compositeEncoder.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.totalPassed)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.overallResult)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.completedAt)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GameSessionSyncPayload {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var seen0 = 0
        var sessionId: String? = null
        var uid: String? = null
        var results: List<String?>? = null
        var status: String? = null
        // The nullable values start as null, so a null in the input and a value never read look
        // the same here. Only seen0 tells the two cases apart.
        var totalPassed: Int? = null
        var overallResult: String? = null
        var completedAt: String? = null
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    sessionId = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 0)
                }
                1 -> {
                    uid = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 1)
                }
                2 -> {
                    // The value read so far is passed as the previous value, as the decoder
                    // interface allows when a key repeats.
                    results = compositeDecoder.decodeSerializableElement(descriptor, index, resultsSerializer, results)
                    seen0 = seen0 or (1 shl 2)
                }
                3 -> {
                    status = compositeDecoder.decodeStringElement(descriptor, index)
                    seen0 = seen0 or (1 shl 3)
                }
                4 -> {
                    totalPassed = compositeDecoder.decodeNullableSerializableElement(descriptor, index, Int.serializer(), totalPassed)
                    seen0 = seen0 or (1 shl 4)
                }
                5 -> {
                    overallResult = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), overallResult)
                    seen0 = seen0 or (1 shl 5)
                }
                6 -> {
                    completedAt = compositeDecoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), completedAt)
                    seen0 = seen0 or (1 shl 6)
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input that lacks completedAt gives seen0 0x3F. The 0x7F test fails and a
        // missing field exception is thrown. If completedAt is given as null, bit 6 is set and the
        // test passes.
        compositeDecoder.endStructure(descriptor)
        // Every element is required, the nullable ones included
        if ((seen0 and 0x7F) != 0x7F) throwMissingFieldException(seen0, 0x7F, descriptor)
        // Only the four non-nullable elements need assertions, and the mask test guarantees they
        // were read.
        return GameSessionSyncPayload(
            sessionId = sessionId!!,
            uid = uid!!,
            results = results!!,
            status = status!!,
            totalPassed = totalPassed,
            overallResult = overallResult,
            completedAt = completedAt
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
