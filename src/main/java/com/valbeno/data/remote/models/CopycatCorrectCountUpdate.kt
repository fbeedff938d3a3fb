package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body that carries only the correct count. */
@Serializable
internal data class CopycatCorrectCountUpdate(
    @SerialName("correct_count") val correctCount: Int
)
