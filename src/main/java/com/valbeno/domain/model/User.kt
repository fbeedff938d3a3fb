package com.valbeno.domain.model

/**
 * Domain model holding the user's data.
 */
data class User(
    val uid: String,
    val displayName: String?,
    val email: String?,
    val photoUrl: String?
)
