package com.valbeno.data.local

data class AlarmEntity(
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
