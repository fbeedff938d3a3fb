/*
 * Gives callers the shared DateTimeSerializer instance; the holder keeps no state of its own.
 */
package app.time;

import app.serialization.Serializer;
import app.serialization.time.DateTimeSerializer;

public final class DateTimeSerializerHolder {

    public final Serializer serializer() {
        return DateTimeSerializer.INSTANCE;
    }
}
