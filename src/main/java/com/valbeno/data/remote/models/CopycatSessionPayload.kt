/*
 * Describes a copycat session record serialized as JSON, mapping its snake_case keys onto Kotlin
 * properties.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, a missing completed_at or result becomes null, and a missing correct_count
 * becomes zero.
 */
@Serializable
internal data class CopycatSessionPayload(
    val id: String,
    @SerialName("session_id") val sessionId: String,
    val uid: String,
    val sequences: List<String>,
    @SerialName("started_at") val startedAt: String,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("correct_count") val correctCount: Int = 0,
    val result: String? = null
)
