/*
 * Holds one user record for kotlinx.serialization, mapping snake_case keys onto camelCase
 * properties.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only uid is required; missing keys take the defaults below, so counters start at 0 and
 * tickPassCount at 5.
 */
@Serializable
data class UserDto(
    val uid: String,
    @SerialName("display_name")
    val displayName: String? = null,
    val nickname: String? = null,
    val coins: Int = 0,
    @SerialName("escape_count")
    val escapeCount: Int = 0,
    @SerialName("streak_count")
    val streakCount: Int = 0,
    @SerialName("best_streak")
    val bestStreak: Int = 0,
    @SerialName("tickpass_count")
    val tickPassCount: Int = 5,
    @SerialName("created_at")
    val createdAt: String? = null,
)
