/*
 * Supplies the shared LocalTimeSerializer instance each time serializer is called; no state is
 * kept.
 */
package app.time;

import app.serialization.Serializer;
import app.serialization.time.LocalTimeSerializer;

public final class LocalTimeSerializerHolder {

    public final Serializer serializer() {
        return LocalTimeSerializer.INSTANCE;
    }
}
