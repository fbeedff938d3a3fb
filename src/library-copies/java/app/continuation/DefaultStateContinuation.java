/*
 * Saves the state of a suspended RateSourceImpl.defaultState call between resumes: the source it
 * belongs to, a long value, an owner reference, the last result and the label. On resume it passes
 * itself back into defaultState, so the method finds those fields again through this object.
 */
package app.continuation;

import coroutines.Continuation2;

/**
 * Continuation for RateSourceImpl.defaultState; value and owner keep state across a suspension.
 */
public final class DefaultStateContinuation extends coroutinebase.BaseContinuation {
    public long value;
    public RateSourceImpl owner;
    public Object result;
    public final RateSourceImpl source;
    public int label;

    public DefaultStateContinuation(RateSourceImpl rateSource, Continuation2 continuation) {
        super(continuation);
        this.source = rateSource;
    }

    /**
     * Stores the resumed value and sets the top bit of label, then calls defaultState again with
     * this object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.defaultState(0L, this);
    }
}
