package app.sync;

import com.valbeno.data.local.AlarmEntity;

import java.util.concurrent.Callable;

import p4.D;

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
         C1.B_2 database = this.dao.database;
         // database.k() sits in finally, so it runs even when the write throws; database.o() is
         // reached only after the write succeeds.
         database.c();
         try {
            this.dao.insertionAdapter.l(this.entity);
            database.o();
         } finally {
            database.k();
         }
         return D.a;
      }
      default: {
         C1.B_2 database = this.dao.database;
         database.c();
         try {
            EntityAdapter adapter = this.dao.updateAdapter;
            // The statement is always handed back to the adapter in finally, even when binding or
            // running it throws.
            H1.k_2 statement = adapter.a();
            try {
               adapter.k(statement, this.entity);
               statement.n();
            } finally {
               adapter.i(statement);
            }
            database.o();
         } finally {
            database.k();
         }
         return D.a;
      }
      }
   }
}
