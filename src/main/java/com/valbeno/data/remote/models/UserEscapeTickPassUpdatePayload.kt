/*
 * Serializable payload of a user's escape, tick pass and streak counts.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding without streak_count yields zero.
 */
@Serializable
data class UserEscapeTickPassUpdatePayload(
    @SerialName("escape_count")
    val escapeCount: Int,
    @SerialName("tickpass_count")
    val tickPassCount: Int,
    @SerialName("streak_count")
    val streakCount: Int = 0
)
