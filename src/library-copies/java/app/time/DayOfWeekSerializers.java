package app.time;

import java.time.DayOfWeek;

import app.serialization.core.EnumSerializer;
import app.serialization.internal.EnumSerializers;

public abstract class DayOfWeekSerializers {
    public static final EnumSerializer DAY_OF_WEEK_SERIALIZER;

    static {
        // Built from DayOfWeek.values(), so entries follow java.time's Monday-to-Sunday order.
        EnumSerializer serializer = EnumSerializers.createEnumSerializer(DayOfWeek.values());
        DAY_OF_WEEK_SERIALIZER = serializer;
    }
}
