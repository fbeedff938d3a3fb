/*
 * Gives Room the insert SQL and the bindings for either an alarm row or a pending sync row, chosen
 * by kind. Because of OR REPLACE, inserting an id that already exists deletes the old row and
 * writes the new one.
 */
package persistence;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valbeno.data.local.AlarmEntity;
import com.valbeno.data.local.PendingSyncEntity;

/**
 * Room insert adapters of the DAOs: 7 writes an alarm row, 8 a pending sync row; both replace a
 * row with the same id.
 */
public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
   public final int kind;

   public InsertionAdapter(RoomDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }

   @Override
   protected String createQuery() {
      // Only kind 7 writes alarms; every other kind writes to the pending sync queue.
      if (this.kind == 7) {
         return "INSERT OR REPLACE INTO `alarms` (`id`,`userId`,`hour`,`minute`,`isAm`,`label`,`isVoiceAlarm`,`ttsMessage`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
      return "INSERT OR REPLACE INTO `pending_sync_queue` (`id`,`type`,`payload`,`createdAt`,`attempts`) VALUES (?,?,?,?,?)";
   }

   @Override
   protected void bind(SupportSQLiteStatement statement, Object entity) {
      if (this.kind == 7) {
         EntityAdapter.bindAlarm(statement, (AlarmEntity) entity);
         return;
      }
      // Binds the five queue columns in the order of the column list; attempts is widened to a
      // long for bindLong.
      PendingSyncEntity pending = (PendingSyncEntity) entity;
      statement.bindString(1, pending.getId());
      statement.bindString(2, pending.getType());
      statement.bindString(3, pending.getPayload());
      statement.bindLong(4, pending.getCreatedAt());
      statement.bindLong(5, pending.getAttempts());
   }
}
