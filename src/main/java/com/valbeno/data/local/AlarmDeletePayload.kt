/*
 * Holds one alarm id to delete, encoded by a custom serializer.
 */
package com.valbeno.data.local

import kotlinx.serialization.Serializable

@Serializable(with = app.sync.AlarmDeletePayloadSerializer::class)
data class AlarmDeletePayload(val alarmId: String)
