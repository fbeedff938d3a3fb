/*
 * Implements AlarmDao on a Room database by packing each call into a callable and handing it to
 * CoroutinesRoom. Reads acquire a pooled RoomSQLiteQuery, bind the id and pass it to
 * AlarmQueryCallable with a kind code. Writes pass the entity or id to AlarmUpsertCallable or
 * AlarmIdCallable, which use the adapters built once in the constructor and shared across calls.
 * getAlarmsForUser returns a Flow; the other methods suspend through the continuation.
 */
package app.sync;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import com.valbeno.data.local.AlarmDao;
import com.valbeno.data.local.AlarmEntity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import persistence.EntityAdapter;
import persistence.InsertionAdapter;

public final class AlarmDaoImpl implements AlarmDao {
   public final RoomDatabase database;
   public final InsertionAdapter insertionAdapter;
   public final EntityAdapter updateAdapter;
   public final EntityAdapter deleteStatement;
   public final EntityAdapter deactivateStatement;
   public final EntityAdapter deactivateForUserStatement;

   /**
    * Each statement is built once with its numeric code and reused by every call; AlarmIdCallable
    * picks deleteStatement for kind 0, deactivateForUserStatement for kind 2 and
    * deactivateStatement otherwise.
    */
   public AlarmDaoImpl(RoomDatabase database) {
      this.database = database;
      insertionAdapter = new InsertionAdapter(database, 7);
      updateAdapter = new EntityAdapter(database, 11);
      deleteStatement = new EntityAdapter(database, 12);
      deactivateStatement = new EntityAdapter(database, 13);
      deactivateForUserStatement = new EntityAdapter(database, 16);
   }

   @Override
   public final Flow getAlarmsForUser(String userId) {
      // The second argument of acquire is the number of ? placeholders; it is 1 here, and
      // bindString fills position 1, since positions count from one.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM alarms WHERE userId = ?", 1);
      _statement.bindString(1, userId);
      String[] tableNames = {"alarms"};
      AlarmQueryCallable callable = new AlarmQueryCallable(this, _statement, 2);
      // createFlow re-runs the callable whenever a table in tableNames is invalidated, so the flow
      // emits a fresh list after each change to alarms.
      return CoroutinesRoom.createFlow(this.database, false, tableNames, callable);
   }

   @Override
   public final Object getAlarmById(String id, Continuation continuation) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM alarms WHERE id = ?", 1);
      _statement.bindString(1, id);
      CancellationSignal signal = new CancellationSignal();
      // Kind 1 reads at most the first row and resolves to null when no alarm has this id.
      AlarmQueryCallable callable = new AlarmQueryCallable(this, _statement, 1);
      return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
   }

   @Override
   public final Object getActiveAlarms(Continuation continuation) {
      // The query has no placeholders, so the count is 0 and nothing is bound.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM alarms WHERE isActive = 1", 0);
      CancellationSignal signal = new CancellationSignal();
      AlarmQueryCallable callable = new AlarmQueryCallable(this, _statement, 0);
      return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
   }

   @Override
   public final Object insertAlarm(AlarmEntity entity, Continuation continuation) {
      AlarmUpsertCallable callable = new AlarmUpsertCallable(this, entity, 0);
      // Passing true asks CoroutinesRoom to run the callable as a transaction; false is used only
      // for the reads.
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object updateAlarm(AlarmEntity entity, Continuation continuation) {
      AlarmUpsertCallable callable = new AlarmUpsertCallable(this, entity, 1);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object deactivateAlarm(String id, Continuation continuation) {
      AlarmIdCallable callable = new AlarmIdCallable(this, id, 1);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object deleteAlarm(String id, Continuation continuation) {
      AlarmIdCallable callable = new AlarmIdCallable(this, id, 0);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object deactivateAlarmsForUser(String userId, Continuation continuation) {
      // The user id goes to kind 2, which binds it into deactivateForUserStatement rather than the
      // single-alarm statement.
      AlarmIdCallable callable = new AlarmIdCallable(this, userId, 2);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }
}
