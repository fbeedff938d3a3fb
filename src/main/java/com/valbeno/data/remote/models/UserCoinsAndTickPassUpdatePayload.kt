/*
 * Serializes coins and tickPassCount together, the latter under the JSON key tickpass_count.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserCoinsAndTickPassUpdatePayload(val coins: Int, @SerialName("tickpass_count") val tickPassCount: Int)
