/*
 * Runs one shared update or delete statement on a bound id inside a transaction and returns Unit.
 * The kind set by AlarmDaoImpl picks the statement. Both branches acquire it, bind the id to
 * position 1, execute it in a transaction and release it in a finally, so the statement goes back
 * to its pool even when execution throws.
 */
package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs a statement on one alarm id: 0 deletes the alarm, 2 deactivates the alarms of the user with
 * that id, anything else deactivates the alarm.
 */
public final class AlarmIdCallable implements Callable {
   public final int kind;
   public final AlarmDaoImpl dao;
   public final String id;

   public AlarmIdCallable(AlarmDaoImpl dao, String id, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.id = id;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
      case 0: {
         SharedSQLiteStatement sharedStatement = this.dao.deleteStatement;
         RoomDatabase database = this.dao.database;
         SupportSQLiteStatement statement = sharedStatement.acquire();
         statement.bindString(1, this.id);
         try {
            // setTransactionSuccessful() runs only if the statement did not throw; endTransaction() always runs.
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
      default: {
         // Any kind other than 0 or 2 falls to deactivateStatement, so kind 1 from deactivateAlarm
         // and any unexpected value behave alike.
         SharedSQLiteStatement sharedStatement = this.kind == 2 ? this.dao.deactivateForUserStatement : this.dao.deactivateStatement;
         RoomDatabase database = this.dao.database;
         SupportSQLiteStatement statement = sharedStatement.acquire();
         statement.bindString(1, this.id);
         try {
            database.beginTransaction();
            try {
               // The count from executeUpdateDelete is discarded, so an id that matches no row
               // still completes normally.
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
   }
}
