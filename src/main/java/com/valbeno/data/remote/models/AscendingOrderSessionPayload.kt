/*
 * Serializable model of one ascending-order session record, mapping each snake_case JSON key to a
 * Kotlin property through SerialName.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last five properties have defaults, so decoding fails unless id, session_id, uid, both
 * number lists and started_at are present.
 */
@Serializable
data class AscendingOrderSessionPayload(
    @SerialName("id") val id: String,
    @SerialName("session_id") val sessionId: String,
    @SerialName("uid") val uid: String,
    @SerialName("bubble_numbers") val bubbleNumbers: List<Int>,
    @SerialName("correct_order") val correctOrder: List<Int>,
    @SerialName("started_at") val startedAt: String,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("wrong_tap_count") val wrongTapCount: Int = 0,
    @SerialName("total_wrong_taps") val totalWrongTaps: Int = 0,
    @SerialName("bubble_count") val bubbleCount: Int = 6,
    @SerialName("result") val result: String? = null
)
