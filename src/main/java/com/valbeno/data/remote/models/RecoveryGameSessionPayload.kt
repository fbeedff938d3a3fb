/*
 * Describes a finished recovery game session as JSON fields, filling in the id, timestamps, result
 * and coin reward when the caller omits them.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant
import java.util.UUID

/**
 * Defaults are evaluated on each construction: a new random UUID and Instant.now() as ISO-8601
 * text, so omitted start and end times come out nearly equal.
 */
@Serializable
data class RecoveryGameSessionPayload(
    @SerialName("id") val id: String = UUID.randomUUID().toString(),
    @SerialName("session_id") val sessionId: String,
    @SerialName("uid") val uid: String,
    @SerialName("color_sequence") val colorSequence: List<String>,
    @SerialName("started_at") val startedAt: String = Instant.now().toString(),
    @SerialName("completed_at") val completedAt: String = Instant.now().toString(),
    @SerialName("result") val result: String = "PASSED",
    @SerialName("coins_earned") val coinsEarned: Int = 15,
)
