/*
 * Records one escape event for a user, defaulting to escape-count delta 4 and coin penalty 50.
 */
package com.valbeno.data.local

import kotlinx.serialization.Serializable

@Serializable(with = app.sync.EscapeSyncPayloadSerializer::class)
data class EscapeSyncPayload(
    val id: String,
    val uid: String,
    val escapeType: String,
    val escapeCountDelta: Int = 4,
    val coinPenalty: Int = 50
)
