package com.valbeno.domain.model

/**
 * 사용자 정보를 담는 도메인 모델
 */
data class User(
    val uid: String,
    val displayName: String?,
    val email: String?,
    val photoUrl: String?
)
