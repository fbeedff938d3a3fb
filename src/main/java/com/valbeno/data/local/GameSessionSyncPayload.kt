/*
 * Carries a session's status and results; results entries, total, overall result and completion
 * time may be null.
 */
package com.valbeno.data.local

import kotlinx.serialization.Serializable

@Serializable(with = app.sync.GameSessionSyncPayloadSerializer::class)
data class GameSessionSyncPayload(
    val sessionId: String,
    val uid: String,
    val results: List<String?>,
    val status: String,
    val totalPassed: Int?,
    val overallResult: String?,
    val completedAt: String?
)
