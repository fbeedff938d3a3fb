/*
 * Row of the pending sync queue; attempts starts at zero and createdAt defaults to the moment of
 * construction.
 */
package com.valbeno.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_sync_queue")
data class PendingSyncEntity(
    @PrimaryKey val id: String,
    val type: String,
    val payload: String,
    val createdAt: Long = System.currentTimeMillis(),
    val attempts: Int = 0
)
