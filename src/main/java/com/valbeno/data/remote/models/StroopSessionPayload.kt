/*
 * Holds one Stroop session for JSON exchange through kotlinx.serialization, with snake_case keys
 * mapped by SerialName.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from input decode to their defaults: completedAt and result become null, and
 * streakCount becomes 0.
 */
@Serializable
data class StroopSessionPayload (
    val id: String,
    @SerialName("session_id") val sessionId: String,
    val uid: String,
    val questions: List<StroopQuestionDto>,
    @SerialName("started_at") val startedAt: String,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("streak_count") val streakCount: Int = 0,
    val result: String? = null
)
