/*
 * Sync payload for streak data that carries only the user id.
 */
package com.valbeno.data.local

import kotlinx.serialization.Serializable

@Serializable(with = app.sync.StreakSyncPayloadSerializer::class)
data class StreakSyncPayload(
    val uid: String
)
