/*
 * Runs one of several fixed jobs chosen by the kind code set at construction, and reads its input
 * from the untyped obj field. Each branch of call casts obj to the type it needs, so kind and obj
 * must agree before call runs. Only the last branch has cleanup rules: it flags a task as started,
 * runs it at background priority and finishes it on both success and failure.
 */
package app.sync;

import a3.V0_2;
import a3.d0_2;
import a3.p0_2;
import a3.w_2;
import a3.x1_2;

import android.os.Binder;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.zzavh;
import com.google.android.gms.internal.ads.zzavi;
import com.google.android.gms.internal.measurement.zzr;

import java.util.concurrent.Callable;

/**
 * Library branches of TaskCallable (Play services, WorkManager); no job of the app reaches them.
 */
public final class TaskCallable implements Callable {
   /**
    * Final, so a callable always takes the same branch; an obj of the wrong type for that branch
    * fails with ClassCastException inside call.
    */
   public final int kind;
   public Object obj;

   /**
    * Sets kind 1 and leaves obj null; obj must be set to a d0_2 before call.
    */
   public TaskCallable() {
      this.kind = 1;
   }

   /**
    * Kind 2; only target is stored.
    */
   public TaskCallable(p0_2 target, w_2 argument, String text) {
      this.kind = 2;
      this.obj = target;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
      case 1:
         return new zzr(((d0_2) this.obj).u);
      case 2: {
         p0_2 service = (p0_2) this.obj;
         service.a.M();
         V0_2 client = service.a.r;
         x1_2.i(client);
         client.r();
         // Kind 2 never returns normally; it always throws after the client steps.
         throw new IllegalStateException("Unexpected call on client side");
      }
      // Kind 3 runs obj as a Runnable and returns null.
      case 3:
         ((Runnable) this.obj).run();
         return null;
      case 4: {
         zzs ads = (zzs) this.obj;
         zzavh info = zzavh.zzt(ads.a.zza, ads.d, false);
         return new zzavi(info);
      }
      default: {
         r1.a_2 task = (r1.a_2) this.obj;
         // d is set before any work runs. On a throw, c is set, a(null) runs, then the error
         // propagates; on success a(null) runs once.
         task.d.set(true);
         try {
            // Background thread priority.
            android.os.Process.setThreadPriority(10);
            task.e.d();
            // Runs after e.d() inside the try, so a failure while flushing is handled like a
            // failure of the task itself.
            Binder.flushPendingCommands();
         } catch (Throwable e) {
            try {
               task.c.set(true);
               throw e;
            } finally {
               task.a(null);
            }
         }
         task.a(null);
         return null;
      }
      }
   }
}
