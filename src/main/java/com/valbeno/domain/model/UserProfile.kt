/*
 * Profile model defaulting to five tick passes, created now in epoch milliseconds.
 */
package com.valbeno.domain.model

data class UserProfile(
    val uid: String = "",
    val name: String = "",
    val nickname: String = "",
    val tickPass: Int = 5,
    val createdAt: Long = System.currentTimeMillis()
)
