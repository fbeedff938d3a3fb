/*
 * A kotlinx-datetime DateTimePeriod whose months, days and nanoseconds are set once in the
 * constructor and returned as stored by the overridden getters.
 */
package app.time;

import kotlinx.datetime.DateTimePeriod;

public final class FixedDateTimePeriod extends DateTimePeriod {
    public final int days;
    public final int totalMonths;
    public final long totalNanoseconds;

    /**
     * The parameters come in the order months, nanoseconds, days, which differs from the field
     * order; null goes to the superclass constructor.
     */
    public FixedDateTimePeriod(int totalMonths, long totalNanoseconds, int days) {
        super(null);

        this.totalMonths = totalMonths;
        this.days = days;
        this.totalNanoseconds = totalNanoseconds;
    }

    @Override
    public final int getDays() {
        return this.days;
    }

    @Override
    public final int getTotalMonths$kotlinx_datetime() {
        return this.totalMonths;
    }

    @Override
    public final long getTotalNanoseconds$kotlinx_datetime() {
        return this.totalNanoseconds;
    }
}
