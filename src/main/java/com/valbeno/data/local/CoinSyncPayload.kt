/*
 * Pairs a user id with a coin amount and type, custom-serialized.
 */
package com.valbeno.data.local

import kotlinx.serialization.Serializable

@Serializable(with = app.sync.CoinSyncPayloadSerializer::class)
data class CoinSyncPayload(val uid: String, val amount: Int, val type: String)
