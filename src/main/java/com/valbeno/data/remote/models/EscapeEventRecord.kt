/*
 * Represents a stored escape-event row for a user, with escape type, escaped count and coin
 * penalty, serialized under snake_case keys.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant
import java.util.UUID

/**
 * An instance built without explicit values gets a random UUID id, a zero penalty and the current
 * UTC instant as ISO-8601 text in created_at.
 */
@Serializable
data class EscapeEventRecord(
    val id: String = UUID.randomUUID().toString(),
    val uid: String,
    @SerialName("escape_type") val escapeType: String,
    @SerialName("escaped_count") val escapedCount: Int,
    @SerialName("coin_penalty") val coinPenalty: Int = 0,
    @SerialName("created_at") val createdAt: String = Instant.now().toString()
)
