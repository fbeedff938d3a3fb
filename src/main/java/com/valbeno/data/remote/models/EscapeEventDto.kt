/*
 * Describes one escape event by its session, user and escape type, serializable to JSON.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The session id and escape type serialize under snake_case keys, while uid keeps its own name.
 */
@Serializable
data class EscapeEventDto(
    @SerialName("session_id") val sessionId: String,
    val uid: String,
    @SerialName("escape_type") val escapeType: String
)
