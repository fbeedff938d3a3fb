/*
 * Serializable payload for one submitted answer to an indexed question within a session.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four fields are required when decoding, and their JSON keys use snake_case.
 */
@Serializable
data class StroopAnswerPayload(
    @SerialName("session_id") val sessionId: String,
    val uid: String,
    @SerialName("question_index") val questionIndex: Int,
    @SerialName("submitted_answer") val submittedAnswer: String,
)
