/*
 * Hands out the shared InstantSerializer instance; nothing is stored on the holder.
 */
package app.time;

import app.serialization.Serializer;
import app.serialization.time.InstantSerializer;

public final class InstantSerializerHolder {

    public final Serializer serializer() {
        return InstantSerializer.INSTANCE;
    }
}
