package com.valbeno.domain.model

/**
 * A placeholder model.
 */
data class PlaceholderModel(
    val id: Int,
    val name: String
)
