/*
 * Serializable question that pairs a word with its paint color and the expected answer.
 */
package com.valbeno.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is required when decoding.
 */
@Serializable
data class StroopQuestionDto(
    val word: String,
    @SerialName("paint_color") val paintColor: String,
    @SerialName("correct_answer") val correctAnswer: String,
)
