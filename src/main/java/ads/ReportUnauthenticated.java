/*
 * A coroutine body that passes an error message, asking the user to log in again, into an
 * AdsViewModel's UI state through AdsUiState.copy. create makes a fresh instance bound to a new
 * continuation. invoke builds one and runs it at once with Unit, and invokeSuspend does the work
 * without ever suspending. The state changes through a compare-and-set loop, so an update made by
 * another writer in between is not overwritten.
 */
package ads;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReportUnauthenticated extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsViewModel owner;

    public ReportUnauthenticated(AdsViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReportUnauthenticated(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ReportUnauthenticated coroutine = (ReportUnauthenticated) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;

        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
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
                    "User not authenticated. Please log in again.",
                    127);

            // compareAndSet fails if the flow no longer holds the value read on this pass; the
            // loop then rebuilds the copy from the newer state.
            value = currentValue;
        } while (!stateFlow.compareAndSet(value, currentState));

        return Unit.INSTANCE;
    }
}
