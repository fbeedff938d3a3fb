/*
 * Carries a user's matched pairs for one memory-match session, serialized with snake_case keys.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemoryMatchValidationPayload(
    @SerialName("session_id")
    val sessionId: String,
    val uid: String,
    @SerialName("matched_pairs")
    val matchedPairs: List<String>
)
