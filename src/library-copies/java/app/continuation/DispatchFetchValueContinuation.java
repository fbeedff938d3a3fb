/*
 * Holds a suspended CoinsRepository.dispatchFetchValue call, with the same shape as
 * DispatchDefaultStateContinuation: a fixed owner plus result and label. Both long arguments
 * passed on resume are 0L, and the repository receives this object to find its progress.
 */
package app.continuation;

import coins.CoinsRepository;
import coroutines.Continuation2;

/**
 * Continuation that resumes the fetchValue path of a CoinsRepository.
 */
public final class DispatchFetchValueContinuation extends coroutinebase.BaseContinuation {
    public Object result;
    public final CoinsRepository owner;
    public int label;

    public DispatchFetchValueContinuation(CoinsRepository coinsRepository, Continuation2 continuation) {
        super(continuation);
        this.owner = coinsRepository;
    }

    /**
     * Stores the resumed value and sets the top bit of label, then re-enters dispatchFetchValue
     * with this object so the call picks up where it left off.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.dispatchFetchValue(0L, 0L, this);
    }
}
