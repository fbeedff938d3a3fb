/*
 * Holds an update of wrong-tap counts and bubble number lists, serialized with
 * kotlinx.serialization.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the snake_case JSON keys, so renaming a Kotlin property leaves the wire format
 * unchanged.
 */
@Serializable
data class AscendingOrderBubbleUpdatePayload(
    @SerialName("wrong_tap_count")
    val wrongTapCount: Int,
    @SerialName("total_wrong_taps")
    val totalWrongTaps: Int,
    @SerialName("bubble_numbers")
    val bubbleNumbers: List<Int>,
    @SerialName("correct_order")
    val correctOrder: List<Int>,
    @SerialName("bubble_count")
    val bubbleCount: Int
)
