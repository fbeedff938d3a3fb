/*
 * Implements PendingSyncDao on a Room database, wrapping each call in a callable for
 * CoroutinesRoom. Writes pass the entity, an id or a list of ids to StatementCallable with a kind
 * code and run with the transaction flag set, while clearAll uses TaskCallable. getAllPending
 * reads without that flag and with a cancellation signal, passing a pooled query whose rows come
 * oldest first by createdAt.
 */
package app.sync;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import com.valbeno.data.local.PendingSyncDao;
import com.valbeno.data.local.PendingSyncEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

import persistence.EntityAdapter;
import persistence.InsertionAdapter;
import persistence.StatementCallable;

public final class PendingSyncDaoImpl implements PendingSyncDao {
   public final RoomDatabase database;
   public final InsertionAdapter insertionAdapter;
   public final EntityAdapter deleteByIdStatement;
   public final EntityAdapter clearAllStatement;

   public PendingSyncDaoImpl(RoomDatabase database) {
      this.database = database;
      // The adapters are built once with their numeric codes and shared by every call;
      // TaskCallable reads clearAllStatement and database straight from this object.
      insertionAdapter = new InsertionAdapter(database, 8);
      deleteByIdStatement = new EntityAdapter(database, 14);
      clearAllStatement = new EntityAdapter(database, 15);
   }

   @Override
   public final Object insertOrReplace(PendingSyncEntity entity, Continuation continuation) {
      StatementCallable callable = new StatementCallable(1, this, entity);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object deleteById(String id, Continuation continuation) {
      StatementCallable callable = new StatementCallable(2, this, id);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object deleteByIds(List ids, Continuation continuation) {
      // The whole list goes to one callable, so all the ids are handled within a single execute
      // call.
      StatementCallable callable = new StatementCallable(4, this, ids);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object clearAll(Continuation continuation) {
      TaskCallable callable = new TaskCallable(this, 0);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object getAllPending(Continuation continuation) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_sync_queue ORDER BY createdAt ASC", 0);
      CancellationSignal signal = new CancellationSignal();
      // Kind 3 receives the query itself rather than an entity or an id.
      StatementCallable callable = new StatementCallable(3, this, _statement);
      return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
   }
}
