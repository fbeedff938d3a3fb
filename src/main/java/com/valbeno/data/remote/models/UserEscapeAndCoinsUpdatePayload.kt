/*
 * Bundles escape count, coins and streak count into one serializable update body.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A caller that leaves out streakCount gets 0 as its value.
 */
@Serializable
data class UserEscapeAndCoinsUpdatePayload(
    @SerialName("escape_count")
    val escapeCount: Int,
    val coins: Int,
    @SerialName("streak_count")
    val streakCount: Int = 0,
)
