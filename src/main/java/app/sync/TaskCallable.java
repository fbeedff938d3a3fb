/*
 * Clears a table through the clearAllStatement of a PendingSyncDaoImpl, running it once inside a
 * transaction and releasing it afterwards.
 */
package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Callable whose work is chosen by {@link #kind} and applied to {@link #target}.
 */
public final class TaskCallable implements Callable {
   public final int kind;
   public Object target;

   public TaskCallable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object call() {
      // target must be a PendingSyncDaoImpl or the cast throws ClassCastException; call reads no
      // other state, whatever kind holds.
      PendingSyncDaoImpl dao = (PendingSyncDaoImpl) this.target;
      SharedSQLiteStatement sharedStatement = dao.clearAllStatement;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      try {
         database.beginTransaction();
         try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } finally {
         sharedStatement.release(statement);
      }
      return Unit.INSTANCE;
   }
}
