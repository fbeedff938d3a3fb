package com.valbeno.domain.model

/**
 * Domain model of an alarm.
 */
data class Alarm(
    val id: String,
    val userId: String,
    val hour: Int,
    val minute: Int,
    val isAm: Boolean,
    val label: String,
    val isVoiceAlarm: Boolean,
    val ttsMessage: String,
    val isActive: Boolean
)
