package app.sync;

import C1.K_2;

import java.util.concurrent.Callable;

import p4.D;

/**
 * Runs a statement on one alarm id: 0 deletes the alarm, anything else deactivates it.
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
         K_2 sharedStatement = this.dao.deleteStatement;
         C1.B_2 database = this.dao.database;
         H1.k_2 statement = sharedStatement.a();
         // The id binds the single placeholder at index 1 before the transaction opens.
         statement.d(1, this.id);
         try {
            // database.o() runs only if the statement did not throw; database.k() always runs.
            database.c();
            try {
               statement.n();
               database.o();
            } finally {
               database.k();
            }
         } finally {
            // The statement is always handed back to its adapter, even when the transaction
            // throws.
            sharedStatement.i(statement);
         }
         return D.a;
      }
      default: {
         K_2 sharedStatement = this.dao.deactivateStatement;
         C1.B_2 database = this.dao.database;
         H1.k_2 statement = sharedStatement.a();
         statement.d(1, this.id);
         try {
            database.c();
            try {
               statement.n();
               database.o();
            } finally {
               database.k();
            }
         } finally {
            sharedStatement.i(statement);
         }
         return D.a;
      }
      }
   }
}
