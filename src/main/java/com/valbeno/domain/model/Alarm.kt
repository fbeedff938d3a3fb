package com.valbeno.domain.model

/**
 * 알람 정보 도메인 모델.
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
