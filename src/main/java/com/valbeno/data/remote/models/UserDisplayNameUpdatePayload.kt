/*
 * Serializes a single display name under the display_name key as an update body.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDisplayNameUpdatePayload(
    @SerialName("display_name")
    val displayName: String,
)
