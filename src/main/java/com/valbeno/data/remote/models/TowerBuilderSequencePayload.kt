/*
 * Carries the sequence submitted for one round of a session as JSON with snake_case keys.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key.
 */
@Serializable
data class TowerBuilderSequencePayload (
    @SerialName("session_id") val sessionId: String,
    val uid: String,
    @SerialName("round_index") val roundIndex: Int,
    @SerialName("submitted_sequence") val submittedSequence: List<String>,
)
