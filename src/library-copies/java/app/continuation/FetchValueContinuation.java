/*
 * Holds a suspended RateSourceImpl.fetchValue call. source is fixed at construction, while owner,
 * firstValue, secondValue, result and label are open fields that fetchValue can fill before it
 * suspends. Because each resume passes 0L for both longs, anything needed afterwards has to come
 * from these fields.
 */
package app.continuation;

import coroutines.Continuation2;

/**
 * Continuation for RateSourceImpl.fetchValue; its fields keep values across each suspension and
 * re-entry.
 */
public final class FetchValueContinuation extends coroutinebase.BaseContinuation {
    public RateSourceImpl owner;
    public Object result;
    public final RateSourceImpl source;
    public long firstValue;
    public long secondValue;
    public int label;

    public FetchValueContinuation(RateSourceImpl rateSource, Continuation2 continuation) {
        super(continuation);
        this.source = rateSource;
    }

    /**
     * Stores the resumed value and sets the top bit of label, then calls fetchValue again with
     * this object, so its saved fields carry over.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchValue(0L, 0L, this);
    }
}
