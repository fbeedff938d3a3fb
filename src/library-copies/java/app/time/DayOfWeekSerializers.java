/*
 * Builds a single enum serializer over all seven DayOfWeek values during class initialization and
 * exposes it through DAY_OF_WEEK_SERIALIZER.
 */
package app.time;

import java.time.DayOfWeek;

import app.serialization.core.EnumSerializer;
import app.serialization.internal.EnumSerializers;

public abstract class DayOfWeekSerializers {
    public static final EnumSerializer DAY_OF_WEEK_SERIALIZER;

    static {
        DAY_OF_WEEK_SERIALIZER = EnumSerializers.createEnumSerializer(DayOfWeek.values());
    }
}
