/*
 * Returns the shared PeriodSerializer instance on every call; the holder has no fields.
 */
package app.time;

import app.serialization.Serializer;
import app.serialization.time.PeriodSerializer;

public final class PeriodSerializerHolder {

    public final Serializer serializer() {
        return PeriodSerializer.INSTANCE;
    }
}
