/*
 * Models a game session record for kotlinx.serialization: SerialName maps the snake_case JSON
 * keys, and every property defaults to null, so missing keys decode as null and individual results
 * entries may also be null.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameSessionDto(
    val id: String? = null,
    val uid: String? = null,
    @SerialName("started_at") val startedAt: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("games_order") val gamesOrder: List<String>? = null,
    val results: List<String?>? = null,
    val status: String? = null,
    @SerialName("total_passed") val totalPassed: Int? = null,
    @SerialName("overall_result") val overallResult: String? = null,
)
