/*
 * Carries a user id and a timezone as serializable request parameters.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The timezone falls back to Asia/Kolkata when the caller passes none.
 */
@Serializable
data class DailyAdsCountParams(
    @SerialName("p_uid") val pUid: String,
    @SerialName("p_timezone") val pTimezone: String = "Asia/Kolkata"
)
