/*
 * Returns the single shared INSTANCE of GeneratedAlarmEntitySerializer from serializer().
 */
package app.sync;

public final class AlarmEntitySerializer {
   public final Y4.b_2 serializer() {
      return GeneratedAlarmEntitySerializer.INSTANCE;
   }
}
