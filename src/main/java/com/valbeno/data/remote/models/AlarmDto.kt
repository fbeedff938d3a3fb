/*
 * Serializable alarm record; snake_case JSON keys map onto camelCase properties, and a missing
 * label, sound type or active flag decodes to its default.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlarmDto(
    val id: String,
    val uid: String,
    @SerialName("alarm_time") val alarmTime: String,
    val label: String? = null,
    @SerialName("sound_type") val soundType: String = "default",
    @SerialName("is_active") val isActive: Boolean = true,
)
