/*
 * Holds one tower builder session for kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent completed_at, streak_count or result keys decode as null, 0 and null.
 */
@Serializable
data class TowerBuilderSessionPayload(
    val id: String,
    @SerialName("session_id") val sessionId: String,
    val uid: String,
    val sequences: List<List<String>>,
    @SerialName("started_at") val startedAt: String,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("streak_count") val streakCount: Int = 0,
    val result: String? = null
)
