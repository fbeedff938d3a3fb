/*
 * Pairs a nickname with a uid; the serialized keys match the property names.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class NicknameDto(
    val nickname: String,
    val uid: String
)
