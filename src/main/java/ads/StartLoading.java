/*
 * A coroutine body that rebuilds an AdsViewModel's UI state through AdsUiState.copy with the first
 * boolean set to true and null for both text arguments. invoke creates a fresh instance through
 * create and runs it straight away with Unit. invokeSuspend finishes in one pass without
 * suspending. The write uses compare-and-set and retries until no other writer changed the state
 * between the read and the write.
 */
package ads;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StartLoading extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsViewModel owner;

    public StartLoading(AdsViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartLoading(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StartLoading coroutine = (StartLoading) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;

        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the state is touched.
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
                    true,
                    false,
                    0,
                    0,
                    null,
                    null,
                    253);

            // Each retry reads the flow again, so the copy always starts from the state that
            // compareAndSet compares against.
            value = currentValue;
        } while (!stateFlow.compareAndSet(value, currentState));

        return Unit.INSTANCE;
    }
}
