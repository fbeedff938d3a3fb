/*
 * Serializable payload carrying only a user's tick pass count, keyed tickpass_count in JSON.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserTickPassUpdatePayload(
    @SerialName("tickpass_count")
    val tickPassCount: Int,
)
