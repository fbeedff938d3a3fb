/*
 * A coroutine body that rebuilds an AdsViewModel's UI state through AdsUiState.copy with both
 * booleans false and null for both text arguments; it matches StartLoading except for the first
 * boolean. invoke runs a fresh instance from create immediately with Unit, and invokeSuspend
 * completes without suspending. The compare-and-set loop retries until the state it read is still
 * current when it writes.
 */
package ads;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StopLoading extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsViewModel owner;

    public StopLoading(AdsViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StopLoading(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StopLoading coroutine = (StopLoading) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;

        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resumption; a success value is ignored.
        ResultKt.throwOnFailure(result);

        MutableStateFlow stateFlow;
        Object value;
        AdsUiState currentState;
        do {
            stateFlow = this.owner.mutableState;
            Object currentValue = stateFlow.getValue();
            currentState = (AdsUiState) currentValue;

            currentState = AdsUiState.copy(
                    currentState,
                    0,
                    false,
                    false,
                    0,
                    0,
                    null,
                    null,
                    253);

            // If another writer replaced the state after it was read, compareAndSet returns false
            // and the copy is rebuilt from the newer value.
            value = currentValue;
        } while (!stateFlow.compareAndSet(value, currentState));

        return Unit.INSTANCE;
    }
}
