package com.valbeno.domain.model

/**
 * 임시 모델입니다.
 */
data class PlaceholderModel(
    val id: Int,
    val name: String
)
