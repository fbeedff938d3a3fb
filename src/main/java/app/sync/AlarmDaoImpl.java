package app.sync;

import C1.G_2;

import android.os.CancellationSignal;

import com.valbeno.data.local.AlarmDao;
import com.valbeno.data.local.AlarmEntity;

import kotlinx.coroutines.flow.Flow;

import persistence.EntityAdapter;
import persistence.InsertionAdapter;

/**
 * Alarm access. Writes are passed with the continuation alone. One-shot reads also get a
 * cancellation signal, and the per-user list is returned as a Flow.
 */
public final class AlarmDaoImpl implements AlarmDao {
   public final C1.B_2 database;
   public final InsertionAdapter insertionAdapter;
   public final EntityAdapter updateAdapter;
   public final EntityAdapter deleteStatement;
   public final EntityAdapter deactivateStatement;

   public AlarmDaoImpl(C1.B_2 database) {
      this.database = database;
      insertionAdapter = new InsertionAdapter(database, 7);
      updateAdapter = new EntityAdapter(database, 11);
      deleteStatement = new EntityAdapter(database, 12);
      deactivateStatement = new EntityAdapter(database, 13);
   }

   @Override
   public final Flow getAlarmsForUser(String userId) {
      // The flow reruns this one bound statement. AlarmQueryCallable kind 2 never releases it in
      // call, only in finalize.
      G_2 _statement = G_2.v(1, "SELECT * FROM alarms WHERE userId = ?");
      _statement.d(1, userId);
      // Only the alarms table is named for the flow.
      String[] tableNames = {"alarms"};
      AlarmQueryCallable callable = new AlarmQueryCallable(this, _statement, 2);
      return kotlinx.coroutines.flow.q_2.flow(new C1.e_2(this.database, tableNames, callable, null));
   }

   @Override
   public final Object getAlarmById(String id, t4.e_2 continuation) {
      // Kind 1 reads the first matching row and returns null when no alarm has this id.
      G_2 _statement = G_2.v(1, "SELECT * FROM alarms WHERE id = ?");
      _statement.d(1, id);
      CancellationSignal signal = new CancellationSignal();
      AlarmQueryCallable callable = new AlarmQueryCallable(this, _statement, 1);
      return C1.i_2.a(this.database, signal, callable, continuation);
   }

   @Override
   public final Object getActiveAlarms(t4.e_2 continuation) {
      // isActive is stored as an integer, so active rows are those holding 1; kind 0 maps them
      // all.
      G_2 _statement = G_2.v(0, "SELECT * FROM alarms WHERE isActive = 1");
      CancellationSignal signal = new CancellationSignal();
      AlarmQueryCallable callable = new AlarmQueryCallable(this, _statement, 0);
      return C1.i_2.a(this.database, signal, callable, continuation);
   }

   @Override
   public final Object insertAlarm(AlarmEntity entity, t4.e_2 continuation) {
      // Kind 0 inserts through insertionAdapter; updateAlarm uses kind 1 and updateAdapter.
      AlarmUpsertCallable callable = new AlarmUpsertCallable(this, entity, 0);
      return C1.i_2.b(this.database, callable, continuation);
   }

   @Override
   public final Object updateAlarm(AlarmEntity entity, t4.e_2 continuation) {
      AlarmUpsertCallable callable = new AlarmUpsertCallable(this, entity, 1);
      return C1.i_2.b(this.database, callable, continuation);
   }

   @Override
   public final Object deactivateAlarm(String id, t4.e_2 continuation) {
      // Kind 1 runs deactivateStatement; deleteAlarm uses kind 0 and deleteStatement.
      AlarmIdCallable callable = new AlarmIdCallable(this, id, 1);
      return C1.i_2.b(this.database, callable, continuation);
   }

   @Override
   public final Object deleteAlarm(String id, t4.e_2 continuation) {
      AlarmIdCallable callable = new AlarmIdCallable(this, id, 0);
      return C1.i_2.b(this.database, callable, continuation);
   }
}
