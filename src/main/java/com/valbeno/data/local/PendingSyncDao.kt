/*
 * Room access to pending_sync_queue: add or replace entries, delete by id or all at once, and read
 * them ordered by createdAt.
 */
package com.valbeno.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The queue of writes that failed offline, sent again by the OfflineSyncManager. */
@Dao
interface PendingSyncDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(entity: PendingSyncEntity)

    @Query("DELETE FROM pending_sync_queue WHERE id = ?")
    suspend fun deleteById(id: String)

    /**
     * Room expands the list into one placeholder per id, so an empty list deletes nothing.
     */
    @Query("DELETE FROM pending_sync_queue WHERE id IN (?)")
    suspend fun deleteByIds(ids: List<String>)

    @Query("DELETE FROM pending_sync_queue")
    suspend fun clearAll()

    @Query("SELECT * FROM pending_sync_queue ORDER BY createdAt ASC")
    suspend fun getAllPending(): List<PendingSyncEntity>
}
