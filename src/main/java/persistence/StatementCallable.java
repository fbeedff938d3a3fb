/*
 * Carries out one pending sync queue operation against the DAO's database when called, picking the
 * work by kind and using the DAO's shared adapters and statements. Writes run inside a transaction
 * that commits only once setTransactionSuccessful is reached. Each path frees what it took (shared
 * statement, cursor, pooled query) in a finally block. Calls that write return Unit; the query
 * returns the rows it read.
 */
package persistence;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.sync.PendingSyncDaoImpl;

import com.valbeno.data.local.PendingSyncEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one pending sync queue call: 1 inserts or replaces {@link #arg}, 2 deletes the row with id
 * arg, 3 runs the query arg and lists its rows, 4 deletes the rows whose ids are in the list arg.
 */
public final class StatementCallable implements Callable {
   public final int kind;
   public final PendingSyncDaoImpl dao;
   public final Object arg;

   public StatementCallable(int kind, PendingSyncDaoImpl dao, Object arg) {
      this.kind = kind;
      this.dao = dao;
      this.arg = arg;
   }

   @Override
   public final Object call() {
      RoomDatabase database = this.dao.database;
      switch (this.kind) {
      // endTransaction in finally rolls the insert back if it throws before
      // setTransactionSuccessful.
      case 1:
         database.beginTransaction();
         try {
            this.dao.insertionAdapter.insert(this.arg);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
         return Unit.INSTANCE;
      case 2: {
         EntityAdapter shared = this.dao.deleteByIdStatement;
         // The shared statement is acquired, bound with the id at index 1 and released in finally,
         // so it can be handed out again even after a failed delete.
         SupportSQLiteStatement statement = shared.acquire();
         statement.bindString(1, (String) this.arg);
         try {
            executeInTransaction(database, statement);
         } finally {
            shared.release(statement);
         }
         return Unit.INSTANCE;
      }
      case 3: {
         RoomSQLiteQuery query = (RoomSQLiteQuery) this.arg;
         // false asks for no copy of the cursor and null gives no cancellation signal. The query
         // is released together with the cursor below, so the caller cannot reuse it.
         Cursor cursor = DBUtil.query(database, query, false, null);
         try {
            // Column positions are looked up once by name, and the lookup throws if a column is
            // missing, rather than being resolved for every row.
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexPayload = CursorUtil.getColumnIndexOrThrow(cursor, "payload");
            int indexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int indexAttempts = CursorUtil.getColumnIndexOrThrow(cursor, "attempts");
            List<PendingSyncEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
               result.add(new PendingSyncEntity(cursor.getString(indexId), cursor.getString(indexType),
                     cursor.getString(indexPayload), cursor.getLong(indexCreatedAt), cursor.getInt(indexAttempts)));
            }
            return result;
         } finally {
            cursor.close();
            query.release();
         }
      }
      // Any kind other than 1 to 3 lands here. For example, ids a, b and c build IN (?,?,?) and
      // bind to indexes 1 to 3.
      default: {
         List<?> ids = (List<?>) this.arg;
         StringBuilder sql = new StringBuilder("DELETE FROM pending_sync_queue WHERE id IN (");
         for (int i = 0; i < ids.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
         }
         sql.append(")");
         SupportSQLiteStatement statement = database.compileStatement(sql.toString());
         for (int i = 0; i < ids.size(); i++) {
            statement.bindString(i + 1, (String) ids.get(i));
         }
         executeInTransaction(database, statement);
         return Unit.INSTANCE;
      }
      }
   }

   private static void executeInTransaction(RoomDatabase database, SupportSQLiteStatement statement) {
      database.beginTransaction();
      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }
}
