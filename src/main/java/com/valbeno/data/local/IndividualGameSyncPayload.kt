/*
 * Holds what one game-result sync carries: table, session, user and result, written by a custom
 * serializer.
 */
package com.valbeno.data.local

import kotlinx.serialization.Serializable

@Serializable(with = app.sync.IndividualGameSyncPayloadSerializer::class)
data class IndividualGameSyncPayload(
    val tableName: String,
    val sessionId: String,
    val uid: String,
    val result: String
)
