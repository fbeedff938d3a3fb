/*
 * Kotlinx-serializable body with one integer field, the streak count.
 */
package com.valbeno.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UserStreakResetPayload(
    val streakCount: Int,
)
