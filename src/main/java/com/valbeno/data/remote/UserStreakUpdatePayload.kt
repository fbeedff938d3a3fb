/*
 * Serializable body pairing the current streak count with the best streak.
 */
package com.valbeno.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UserStreakUpdatePayload(
    val streakCount: Int,
    val bestStreak: Int,
)
