/*
 * A Room DAO interface that declares no queries or methods.
 */
package com.valbeno.data.local

import androidx.room.Dao

@Dao
interface PlaceholderDao
