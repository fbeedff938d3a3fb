/*
 * Serializable payload for a streak count, with an optional result and completion time.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If result or completed_at is missing from the JSON, it decodes as null.
 */
@Serializable
data class StreakUpdatePayload(
    @SerialName("streak_count") val streakCount: Int,
    val result: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
)
