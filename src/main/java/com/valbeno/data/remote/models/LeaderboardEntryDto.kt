/*
 * Holds one leaderboard row decoded by kotlinx.serialization, mapping snake_case streak and escape
 * keys.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to defaults: null uid and nickname, zero counters.
 */
@Serializable
data class LeaderboardEntryDto(
    val uid: String?         = null,
    val nickname: String?    = null,
    val coins: Int           = 0,
    @SerialName("streak_count")  val streakCount: Int  = 0,
    @SerialName("best_streak")   val bestStreak: Int    = 0,
    @SerialName("escape_count")  val escapeCount: Int  = 0,
)
