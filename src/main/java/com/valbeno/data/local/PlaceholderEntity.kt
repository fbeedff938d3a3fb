/*
 * Room row with a name, whose integer key is generated on insert.
 */
package com.valbeno.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "placeholder_table")
data class PlaceholderEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String
)
