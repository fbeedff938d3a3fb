/*
 * Serializable model of two wrong-tap counts with no defaults, so decoding needs both keys, which
 * match the session model's key names.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AscendingOrderWrongTapPayload(
    @SerialName("wrong_tap_count") val wrongTapCount: Int,
    @SerialName("total_wrong_taps") val totalWrongTaps: Int
)
