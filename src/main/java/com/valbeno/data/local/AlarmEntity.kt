/*
 * Room row in the alarms table, keyed by id, storing time as hour, minute and an AM flag.
 */
package com.valbeno.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "alarms")
data class AlarmEntity(
    @PrimaryKey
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
