/*
 * Maps the JSON reply to a tick pass purchase: a required success flag, plus optional new coin and
 * tick pass counts, or error details with the coins needed.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except success defaults to null, so absent keys still decode.
 */
@Serializable
data class PurchaseTickPassResponse(
    @SerialName("success") val success: Boolean,
    @SerialName("new_coins")  val newCoins: Int? = null,
    @SerialName("new_tick_pass") val newTickPass: Int? = null,
    @SerialName("error") val error: String? = null,
    @SerialName("message") val message: String? = null,
    @SerialName("needed_coins") val neededCoins: Int? = null,
)
