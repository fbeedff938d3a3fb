/*
 * Holds a game session update for kotlinx.serialization, mapping three optional fields to
 * snake_case JSON keys.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing optional keys decode to null.
 */
@Serializable
data class GameSessionUpdatePayload(
    val results: List<String?>,
    val status: String,
    @SerialName("total_passed") val totalPassed: Int? = null,
    @SerialName("overall_result") val overallResult: String? = null,
    @SerialName("completed_at") val completedAt: String? = null
)
