/*
 * Serializable record of a new game session, with startedAt and gamesOrder written under
 * snake_case keys.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If not given, results starts as five null entries and status as "in_progress".
 */
@Serializable
data class GameSessionCreatePayload(
    val id: String,
    val uid: String,

    @SerialName(value = "started_at")
    val startedAt: String,

    @SerialName(value = "games_order")
    val gamesOrder: List<String>,
    val results: List<String?> = listOf(null, null, null, null, null),
    val status: String = "in_progress",
)
