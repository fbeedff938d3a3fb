/*
 * Carries one memory-match session record, mapping snake_case keys for session id, card pairs and
 * timestamps.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires every field except completedAt and result, which default to null.
 */
@Serializable
data class MemoryMatchSessionPayload(
    val id: String,
    @SerialName("session_id")   val sessionId: String,
    val uid: String,
    @SerialName("card_pairs")   val cardPairs: List<String>,
    val positions: List<String>,
    @SerialName("started_at")   val startedAt: String,
    @SerialName("completed_at") val completedAt: String? = null,
    val result: String? = null,
)
