/*
 * Supplies Room with the SQL and the bindings for one alarm-row update and for the shared delete
 * and deactivate statements. The kind picks the statement when Room first compiles it. Callers
 * either hand an alarm to bind, or acquire the statement and bind the id themselves.
 */
package persistence;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valbeno.data.local.AlarmEntity;

/**
 * Room update and shared statements of the DAOs: 11 updates an alarm row, 12 deletes an alarm,
 * 13 deactivates an alarm, 14 deletes a pending sync row, 15 clears the queue, 16 deactivates the
 * alarms of a user. Ids are bound at index 1.
 */
public final class EntityAdapter extends EntityDeletionOrUpdateAdapter<Object> {
   public final int kind;

   public EntityAdapter(RoomDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }

   @Override
   protected String createQuery() {
      // Any kind other than 11 to 15 falls to the last statement, which clears isActive for every
      // alarm of the bound user id.
      switch (this.kind) {
      case 11:
         return "UPDATE OR ABORT `alarms` SET `id` = ?,`userId` = ?,`hour` = ?,`minute` = ?,`isAm` = ?,`label` = ?,`isVoiceAlarm` = ?,`ttsMessage` = ?,`isActive` = ? WHERE `id` = ?";
      case 12:
         return "DELETE FROM alarms WHERE id = ?";
      case 13:
         return "UPDATE alarms SET isActive = 0 WHERE id = ?";
      case 14:
         return "DELETE FROM pending_sync_queue WHERE id = ?";
      case 15:
         return "DELETE FROM pending_sync_queue";
      default:
         return "UPDATE alarms SET isActive = 0 WHERE userId = ?";
      }
   }

   /** Binds an alarm row for the update (kind 11): its columns, then its id for the WHERE. */
   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      AlarmEntity alarm = (AlarmEntity) entity;
      bindAlarm(statement, alarm);
      // Parameter 10 is the WHERE id. Binding the same id as column 1 leaves the key unchanged, so
      // alarm a1 is written back as a1.
      statement.bindString(10, alarm.getId());
   }

   /**
    * Binds the nine alarm columns in table order, with booleans as 1 or 0 for the INTEGER columns.
    * InsertionAdapter kind 7 reuses this because its VALUES list has the same order.
    */
   static void bindAlarm(SupportSQLiteStatement statement, AlarmEntity alarm) {
      statement.bindString(1, alarm.getId());
      statement.bindString(2, alarm.getUserId());
      statement.bindLong(3, alarm.getHour());
      statement.bindLong(4, alarm.getMinute());
      statement.bindLong(5, alarm.isAm() ? 1 : 0);
      statement.bindString(6, alarm.getLabel());
      statement.bindLong(7, alarm.isVoiceAlarm() ? 1 : 0);
      statement.bindString(8, alarm.getTtsMessage());
      statement.bindLong(9, alarm.isActive() ? 1 : 0);
   }
}
