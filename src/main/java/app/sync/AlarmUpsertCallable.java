/*
 * Writes one AlarmEntity inside a database transaction and returns Unit. Kind 0 hands the entity
 * to the insertion adapter. Other kinds bind it to the shared update statement, execute it, and
 * release the statement before the transaction ends.
 */
package app.sync;

import com.valbeno.data.local.AlarmEntity;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import persistence.EntityAdapter;

/**
 * Writes an alarm in a transaction: 0 inserts it, anything else updates it.
 */
public final class AlarmUpsertCallable implements Callable {
   public final int kind;
   public final AlarmDaoImpl dao;
   public final AlarmEntity entity;

   public AlarmUpsertCallable(AlarmDaoImpl dao, AlarmEntity entity, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.entity = entity;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
      case 0: {
         RoomDatabase database = this.dao.database;
         // endTransaction() sits in finally, so it runs even when the write throws;
         // setTransactionSuccessful() is reached only after the write succeeds.
         database.beginTransaction();
         try {
            this.dao.insertionAdapter.insert(this.entity);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
         return Unit.INSTANCE;
      }
      default: {
         RoomDatabase database = this.dao.database;
         database.beginTransaction();
         try {
            // The statement is released in its own finally, before setTransactionSuccessful, so a
            // bind or execute failure still returns it and skips marking the transaction
            // successful.
            EntityAdapter adapter = this.dao.updateAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            try {
               adapter.bind(statement, this.entity);
               // The row count returned is discarded, so the result is Unit whether or not any row
               // changed.
               statement.executeUpdateDelete();
            } finally {
               adapter.release(statement);
            }
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
         return Unit.INSTANCE;
      }
      }
   }
}
