/*
 * Holds three lazily built offset formats and turns offset text into a UtcOffset. The static block
 * wraps three ScreenUpdateLambda values with createUnsafeLazy, and parseUtcOffset parses with a
 * caller-supplied formatter through ZoneOffsetQuery.
 */
package app.time;

import java.time.DateTimeException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import kotlin.Lazy;

import kotlinx.datetime.DateTimeFormatException;
import kotlinx.datetime.UtcOffset;

import app.memorygame.AbstractParcelEncoder;

public abstract class UtcOffsetFormats {
    public static final Lazy HOURS_OFFSET_FORMAT;
    public static final Lazy HOURS_MINUTES_OFFSET_FORMAT;
    public static final Lazy HOURS_MINUTES_SECONDS_OFFSET_FORMAT;

    static {
        // Each lambda runs only when its Lazy is first read, not while this class loads.
        Lazy hoursOffsetFormat = AbstractParcelEncoder.createUnsafeLazy(ScreenUpdateLambda.HOURS_OFFSET);
        HOURS_OFFSET_FORMAT = hoursOffsetFormat;
        Lazy hoursMinutesOffsetFormat = AbstractParcelEncoder.createUnsafeLazy(ScreenUpdateLambda.HOURS_MINUTES);
        HOURS_MINUTES_OFFSET_FORMAT = hoursMinutesOffsetFormat;
        Lazy hoursMinutesSecondsOffsetFormat = AbstractParcelEncoder.createUnsafeLazy(ScreenUpdateLambda.HOURS_MINUTES_SECONDS);
        HOURS_MINUTES_SECONDS_OFFSET_FORMAT = hoursMinutesSecondsOffsetFormat;
    }

    /**
     * Parses text with the given formatter into a UtcOffset. Example: a formatter matching
     * "+02:00" gives an offset of 7200 seconds.
     */
    public static final UtcOffset parseUtcOffset(String stringOffset, DateTimeFormatter formatter) {
        try {
            // The parse throws DateTimeException, including its DateTimeParseException subclass,
            // when the text does not match or yields no offset.
            return new UtcOffset((ZoneOffset) formatter.parse(stringOffset, new ZoneOffsetQuery()));
        } catch (DateTimeException e) {
            // The java.time exception is kept as the cause.
            throw new DateTimeFormatException(e);
        }
    }
}
