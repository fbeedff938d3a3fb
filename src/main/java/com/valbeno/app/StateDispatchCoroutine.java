package com.valbeno.app;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the current [UiState] and invokes the callback that matches it.
 */
public final class StateDispatchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Function0 errorAction;
    public final Function0 idleAction;
    public final Function0 loadingAction;
    public final State stateFlow;

    public StateDispatchCoroutine(
            Function0 idleAction,
            Function0 loadingAction,
            Function0 errorAction,
            State stateFlow,
            kotlin.coroutines.Continuation continuation
    ) {
        super(2, continuation);
        this.idleAction = idleAction;
        this.loadingAction = loadingAction;
        this.errorAction = errorAction;
        this.stateFlow = stateFlow;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Casts the fields back to the constructor's parameter types; a field holding any other
        // type throws ClassCastException here.
        return new StateDispatchCoroutine(idleAction, loadingAction, errorAction, stateFlow, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a new copy and runs its body at once. The body never suspends and
        // always returns Unit.
        StateDispatchCoroutine stateDispatchCoroutine = (StateDispatchCoroutine) create((CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        stateDispatchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The state is read only once, so a change after this point does not trigger a second
        // callback in the same pass.
        UiState value = (UiState) stateFlow.getValue();
        // At most one callback runs per pass. EmptyState, or any state not listed here, runs none.
        if (value instanceof LoadingState) {
            idleAction.invoke();
        } else if (value instanceof ReadyState) {
            loadingAction.invoke();
        } else if (value instanceof ErrorState) {
            errorAction.invoke();
        } else {
            boolean isEmpty = value instanceof EmptyState;
        }
        return kotlin.Unit.INSTANCE;
    }
}
