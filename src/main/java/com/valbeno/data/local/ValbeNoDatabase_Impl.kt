/*
 * Room's database implementation. It builds the SQLite open helper around the schema delegate,
 * watches the three tables for changes, and hands out DAOs that are created on first request. It
 * also deletes every row from all three tables in one transaction. No auto-migrations or migration
 * specs are declared, so schema changes must be supplied elsewhere.
 */
package com.valbeno.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper

import androidx.sqlite.db.SupportSQLiteOpenHelper

import schema.WakeForceOpenDelegate

import app.sync.AlarmDaoImpl
import app.sync.PendingSyncDaoImpl

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

class ValbeNoDatabase_Impl : ValbeNoDatabase() {
    
    /**
     * Each DAO is built once, on first access, and bound to this database; Kotlin's default lazy
     * is synchronized, so concurrent callers share one instance.
     */
    private val _alarmDao: Lazy<AlarmDao> = lazy { AlarmDaoImpl(this) }
    private val _pendingSyncDao: Lazy<PendingSyncDao> = lazy { PendingSyncDaoImpl(this) }

    /**
     * The two empty maps mean no shadow tables or views; observers are notified of changes to
     * these three tables only.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        HashMap(0),
        HashMap(0),
        "placeholder_table", "alarms", "pending_sync_queue"
    )

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two hash strings are checked by Room against the opened database's schema identity.
        val delegate = RoomOpenHelper(
            config,
            WakeForceOpenDelegate(this),
            "6f8f9be802e2c17edf2b0934d8bf20b5",
            "2bd9b5776a5a93dd33931ba8d4c5ae38"
        )
        // The file name and context come from the Room config; its factory picks the concrete
        // helper.
        val configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, delegate, false)
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun alarmDao(): AlarmDao = _alarmDao.value
    override fun pendingSyncDao(): PendingSyncDao = _pendingSyncDao.value

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Every DAO maps to an empty list, so none needs a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = hashMapOf(
        PlaceholderDao::class.java to emptyList<Class<*>>(),
        AlarmDao::class.java to emptyList<Class<*>>(),
        PendingSyncDao::class.java to emptyList<Class<*>>()
    )

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            // All three deletes share one transaction, so a failing DELETE leaves every table
            // untouched.
            beginTransaction()
            db.execSQL("DELETE FROM `placeholder_table`")
            db.execSQL("DELETE FROM `alarms`")
            db.execSQL("DELETE FROM `pending_sync_queue`")
            setTransactionSuccessful()
        } finally {
            // Runs even after an exception, which rolls back unless the transaction was marked
            // successful.
            endTransaction()
        }
    }
}
