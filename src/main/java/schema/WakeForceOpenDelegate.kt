/*
 * Room's open helper calls these hooks: table creation on a fresh file, the drops when it rebuilds
 * the database, and onOpen on every open, which forwards the connection to the database object.
 */
package schema

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valbeno.data.local.ValbeNoDatabase

/** Creates, drops and opens the tables of [ValbeNoDatabase] (schema version 1). */
class WakeForceOpenDelegate(private val database: ValbeNoDatabase) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `placeholder_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
        // Booleans are stored as INTEGER, and the text id is the primary key that the adapters'
        // INSERT OR REPLACE relies on to swap rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarms` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `isAm` INTEGER NOT NULL, `label` TEXT NOT NULL, `isVoiceAlarm` INTEGER NOT NULL, `ttsMessage` TEXT NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_sync_queue` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `payload` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The master table row records the schema identity hash that Room checks against on later
        // opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", arrayOf("6f8f9be802e2c17edf2b0934d8bf20b5"))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `placeholder_table`")
        db.execSQL("DROP TABLE IF EXISTS `alarms`")
        db.execSQL("DROP TABLE IF EXISTS `pending_sync_queue`")
    }

    /**
     * Nothing extra runs after the tables are created.
     */
    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpened(db)

    override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
}
