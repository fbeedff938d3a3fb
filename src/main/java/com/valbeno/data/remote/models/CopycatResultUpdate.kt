package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body that carries the correct count, result and completion time. */
@Serializable
internal data class CopycatResultUpdate(
    @SerialName("correct_count") val correctCount: Int,
    val result: String,
    @SerialName("completed_at") val completedAt: String
)
