/*
 * Bundles a user's tick-pass amount, price and optional description, serialized under p_-prefixed
 * keys.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers may omit the description, which then defaults to null.
 */
@Serializable
data class PurchaseTickPassParams(
    @SerialName(value = "p_uid")
    val uid: String,
    @SerialName(value = "p_tick_pass_amount")
    val tickPassAmount: Int,
    @SerialName(value = "p_price")
    val price: Int,
    @SerialName(value = "p_description")
    val description: String? = null,
)
