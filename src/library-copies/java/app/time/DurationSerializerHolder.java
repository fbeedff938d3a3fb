/*
 * Returns the shared DurationSerializer instance on each call and holds no state itself.
 */
package app.time;

import app.serialization.Serializer;
import app.serialization.time.DurationSerializer;

public final class DurationSerializerHolder {

    public final Serializer serializer() {
        return DurationSerializer.INSTANCE;
    }
}
