/*
 * Room access to the alarms table: a live per-user list, single and active lookups, writes, and
 * single or bulk deactivation.
 */
package com.valbeno.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AlarmDao {
    /**
     * Returns a Flow that Room re-emits whenever the alarms table changes.
     */
    @Query("SELECT * FROM alarms WHERE userId = ?")
    fun getAlarmsForUser(userId: String): Flow<List<AlarmEntity>>

    @Query("SELECT * FROM alarms WHERE id = ?")
    suspend fun getAlarmById(id: String): AlarmEntity?

    @Query("SELECT * FROM alarms WHERE isActive = 1")
    suspend fun getActiveAlarms(): List<AlarmEntity>

    /**
     * A row with the same primary key is replaced instead of causing a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlarm(alarm: AlarmEntity)

    @Update
    suspend fun updateAlarm(alarm: AlarmEntity)

    @Query("UPDATE alarms SET isActive = 0 WHERE id = ?")
    suspend fun deactivateAlarm(id: String)

    @Query("DELETE FROM alarms WHERE id = ?")
    suspend fun deleteAlarm(id: String)

    @Query("UPDATE alarms SET isActive = 0 WHERE userId = ?")
    suspend fun deactivateAlarmsForUser(userId: String)
}
