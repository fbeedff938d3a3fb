/*
 * Serializable payload where both fields are required; completedAt maps to the JSON key
 * completed_at.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IndividualGameSessionUpdatePayload(
    val result: String,
    @SerialName("completed_at") val completedAt: String
)
