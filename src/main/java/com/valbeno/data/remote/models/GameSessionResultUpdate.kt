/*
 * Serializable payload pairing a results list, whose entries may be null, with a required status.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class GameSessionResultUpdate(
    val results: List<String?>,
    val status: String
)
