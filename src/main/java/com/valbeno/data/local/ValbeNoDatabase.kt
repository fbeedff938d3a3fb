/*
 * A Room database over three entity tables. It exposes the alarm and pending-sync DAOs and starts
 * invalidation tracking on open.
 */
package com.valbeno.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/** The app's Room database, "valbeno_db"; [ValbeNoDatabase_Impl] is its implementation. */
@Database(entities = [PlaceholderEntity::class, AlarmEntity::class, PendingSyncEntity::class], version = 1, exportSchema = false)
abstract class ValbeNoDatabase : RoomDatabase() {
    /**
     * Room generates these accessors; each returns the DAO for its table.
     */
    abstract fun alarmDao(): AlarmDao
    abstract fun pendingSyncDao(): PendingSyncDao

    /** Called by the open helper's delegate once the database is open, to start change tracking. */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }
}
