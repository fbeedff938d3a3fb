/*
 * Returns the shared LocalDateSerializer instance; the holder itself carries no state.
 */
package app.time;

import app.serialization.Serializer;
import app.serialization.time.LocalDateSerializer;

public final class LocalDateSerializerHolder {

    public final Serializer serializer() {
        return LocalDateSerializer.INSTANCE;
    }
}
