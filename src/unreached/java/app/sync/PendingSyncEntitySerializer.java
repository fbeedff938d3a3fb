/*
 * Returns the single shared INSTANCE of GeneratedPendingSyncEntitySerializer from serializer().
 */
package app.sync;

public final class PendingSyncEntitySerializer {
   public final Y4.b_2 serializer() {
      return GeneratedPendingSyncEntitySerializer.INSTANCE;
   }
}
