package app.sync;

import C1.G_2;

import android.os.CancellationSignal;

import com.valbeno.data.local.PendingSyncDao;
import com.valbeno.data.local.PendingSyncEntity;

import java.util.List;

import persistence.EntityAdapter;
import persistence.InsertionAdapter;
import persistence.StatementCallable;

/**
 * Pending sync queue access. Writes are passed with the continuation alone; the read also gets a
 * cancellation signal.
 */
public final class PendingSyncDaoImpl implements PendingSyncDao {
   public final C1.B_2 database;
   public final InsertionAdapter insertionAdapter;
   public final EntityAdapter deleteByIdStatement;
   public final EntityAdapter clearAllStatement;

   public PendingSyncDaoImpl(C1.B_2 database) {
      this.database = database;
      insertionAdapter = new InsertionAdapter(database, 8);
      deleteByIdStatement = new EntityAdapter(database, 14);
      clearAllStatement = new EntityAdapter(database, 15);
   }

   @Override
   public final Object insertOrReplace(PendingSyncEntity entity, t4.e_2 continuation) {
      StatementCallable callable = new StatementCallable(1, this, entity);
      return C1.i_2.b(this.database, callable, continuation);
   }

   @Override
   public final Object deleteById(String id, t4.e_2 continuation) {
      StatementCallable callable = new StatementCallable(2, this, id);
      return C1.i_2.b(this.database, callable, continuation);
   }

   @Override
   public final Object deleteByIds(List ids, t4.e_2 continuation) {
      StatementCallable callable = new StatementCallable(4, this, ids);
      return C1.i_2.b(this.database, callable, continuation);
   }

   @Override
   public final Object clearAll(t4.e_2 continuation) {
      // Clearing runs TaskCallable kind 0, which runs clearAllStatement in a transaction and hands
      // the statement back even if it throws.
      TaskCallable callable = new TaskCallable(this, 0);
      return C1.i_2.b(this.database, callable, continuation);
   }

   @Override
   public final Object getAllPending(t4.e_2 continuation) {
      // No bind arguments; rows come back oldest first by createdAt.
      G_2 _statement = G_2.v(0, "SELECT * FROM pending_sync_queue ORDER BY createdAt ASC");
      // A new signal is made for every call and passed with the query.
      CancellationSignal signal = new CancellationSignal();
      StatementCallable callable = new StatementCallable(3, this, _statement);
      return C1.i_2.a(this.database, signal, callable, continuation);
   }
}
