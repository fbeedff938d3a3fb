/*
 * Turns the rows of a Room query on the alarms table into AlarmEntity objects, with each branch
 * reading the same nine columns by name. Kind 0 and the default branch build a list sized to the
 * cursor count, while kind 1 reads only the first row. Kinds 0 and 1 release the pooled query
 * after their single run. The default branch keeps the query for the repeated runs of a Flow and
 * releases it in finalize. Each branch closes its cursor in a finally, even when a column lookup
 * throws.
 */
package app.sync;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.valbeno.data.local.AlarmEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs an alarm query: 0 lists active alarms, 1 loads one alarm by id, anything else lists
 * the alarms for the flow of a user.
 */
public final class AlarmQueryCallable implements Callable {
   public final int kind;
   public final AlarmDaoImpl dao;
   /**
    * Pooled query owned by this callable: it is released after the one run for kinds 0 and 1, or
    * in finalize for kind 2.
    */
   public final RoomSQLiteQuery statement;

   public AlarmQueryCallable(AlarmDaoImpl dao, RoomSQLiteQuery statement, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
      case 0: {
         Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false);

         ArrayList _result;
         try {
            // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so a
            // table missing any of these nine columns fails before a single row is read.
            int cursorIndices_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int cursorIndices_userId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int cursorIndices_hour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            int cursorIndices_minute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
            int cursorIndices_isAm = CursorUtil.getColumnIndexOrThrow(_cursor, "isAm");
            int cursorIndices_label = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int cursorIndices_isVoiceAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isVoiceAlarm");
            int cursorIndices_ttsMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsMessage");
            int cursorIndices_isActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            // getCount sets the capacity, so the list does not grow while it fills; an empty
            // result gives an empty list, never null.
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
               String _item_id = _cursor.getString(cursorIndices_id);
               String _item_userId = _cursor.getString(cursorIndices_userId);
               int _item_hour = _cursor.getInt(cursorIndices_hour);
               int _item_minute = _cursor.getInt(cursorIndices_minute);
               // The integer column becomes a boolean by testing for non-zero, so 1 reads as true
               // and 0 as false.
               boolean _item_isAm = _cursor.getInt(cursorIndices_isAm) != 0;
               String _item_label = _cursor.getString(cursorIndices_label);
               boolean _item_isVoiceAlarm = _cursor.getInt(cursorIndices_isVoiceAlarm) != 0;
               // getString returns null for a SQL NULL, so label and ttsMessage can be null in the
               // built entity.
               String _item_ttsMessage = _cursor.getString(cursorIndices_ttsMessage);
               boolean _item_isActive = _cursor.getInt(cursorIndices_isActive) != 0;
               _result.add(new AlarmEntity(_item_id, _item_userId, _item_hour, _item_minute, _item_isAm, _item_label, _item_isVoiceAlarm, _item_ttsMessage, _item_isActive));
            }
         } finally {
            // close and release run even when a lookup or read throws, which returns the query to
            // Room's pool for reuse.
            _cursor.close();
            this.statement.release();
         }

         return _result;
      }
      case 1: {
         Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false);

         AlarmEntity _entity;
         try {
            int cursorIndices_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int cursorIndices_userId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int cursorIndices_hour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            int cursorIndices_minute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
            int cursorIndices_isAm = CursorUtil.getColumnIndexOrThrow(_cursor, "isAm");
            int cursorIndices_label = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int cursorIndices_isVoiceAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isVoiceAlarm");
            int cursorIndices_ttsMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsMessage");
            int cursorIndices_isActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            // Only the first row is used; if several rows match the rest are ignored, and with
            // none the result is null.
            if(_cursor.moveToFirst()) {
               String _tmpId = _cursor.getString(cursorIndices_id);
               String _tmpUserId = _cursor.getString(cursorIndices_userId);
               int _tmpHour = _cursor.getInt(cursorIndices_hour);
               int _tmpMinute = _cursor.getInt(cursorIndices_minute);
               boolean _tmpIsAm = _cursor.getInt(cursorIndices_isAm) != 0;
               String _tmpLabel = _cursor.getString(cursorIndices_label);
               boolean _tmpIsVoiceAlarm = _cursor.getInt(cursorIndices_isVoiceAlarm) != 0;
               String _tmpTtsMessage = _cursor.getString(cursorIndices_ttsMessage);
               boolean _tmpIsActive = _cursor.getInt(cursorIndices_isActive) != 0;
               _entity = new AlarmEntity(_tmpId, _tmpUserId, _tmpHour, _tmpMinute, _tmpIsAm, _tmpLabel, _tmpIsVoiceAlarm, _tmpTtsMessage, _tmpIsActive);
            } else {
               _entity = null;
            }
         } finally {
            _cursor.close();
            this.statement.release();
         }

         return _entity;
      }
      default: {
         // Serves the Flow from getAlarmsForUser; the query stays bound to the same userId across
         // every run.
         Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false);

         ArrayList _result;
         try {
            int cursorIndices_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int cursorIndices_userId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int cursorIndices_hour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            int cursorIndices_minute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
            int cursorIndices_isAm = CursorUtil.getColumnIndexOrThrow(_cursor, "isAm");
            int cursorIndices_label = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int cursorIndices_isVoiceAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isVoiceAlarm");
            int cursorIndices_ttsMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsMessage");
            int cursorIndices_isActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
               String _item_id = _cursor.getString(cursorIndices_id);
               String _item_userId = _cursor.getString(cursorIndices_userId);
               int _item_hour = _cursor.getInt(cursorIndices_hour);
               int _item_minute = _cursor.getInt(cursorIndices_minute);
               boolean _item_isAm = _cursor.getInt(cursorIndices_isAm) != 0;
               String _item_label = _cursor.getString(cursorIndices_label);
               boolean _item_isVoiceAlarm = _cursor.getInt(cursorIndices_isVoiceAlarm) != 0;
               String _item_ttsMessage = _cursor.getString(cursorIndices_ttsMessage);
               boolean _item_isActive = _cursor.getInt(cursorIndices_isActive) != 0;
               _result.add(new AlarmEntity(_item_id, _item_userId, _item_hour, _item_minute, _item_isAm, _item_label, _item_isVoiceAlarm, _item_ttsMessage, _item_isActive));
            }
         } finally {
            // Only the cursor is closed here; the query has to outlive this run because the flow
            // executes it again.
            _cursor.close();
         }

         return _result;
      }
      }
   }

   // The flow query is run repeatedly, so its statement is only released here.
   @Override
   public void finalize() throws Throwable {
      // Kind 2 hands its query back to the pool only when this callable is finalized; other kinds
      // released theirs in call and run only the inherited finalizer.
      switch(this.kind) {
      case 2:
         this.statement.release();
         return;
      default:
         super.finalize();
         return;
      }
   }
}
