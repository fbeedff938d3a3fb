/*
 * Serializable payload holding only a coins count, keyed as coins in JSON.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class UserCoinsUpdatePayload(val coins: Int)
