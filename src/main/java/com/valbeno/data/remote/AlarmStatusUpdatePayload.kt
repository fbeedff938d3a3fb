/*
 * Kotlinx-serializable body holding a single active flag for an alarm.
 */
package com.valbeno.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AlarmStatusUpdatePayload(
    val isActive: Boolean,
)
