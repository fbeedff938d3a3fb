package com.valbeno.app;

import H.l1_2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the current [UiState] and invokes the callback that matches it.
 */
public final class StateDispatchCoroutine extends v4.i_2 implements D4.e_2 {
    public final D4.a_2 errorAction;
    public final D4.a_2 idleAction;
    public final D4.a_2 loadingAction;
    public final l1_2 stateFlow;

    public StateDispatchCoroutine(
            UiStateAction idleAction,
            UiStateAction loadingAction,
            UiStateCallback errorAction,
            H.g0_2 stateFlow,
            t4.e_2 continuation
    ) {
        super(2, continuation);
        this.idleAction = idleAction;
        this.loadingAction = loadingAction;
        this.errorAction = errorAction;
        this.stateFlow = stateFlow;
    }

    @Override
    public final t4.e_2 create(Object value, t4.e_2 continuation) {
        // Casts the fields back to the constructor's parameter types; a field holding any other
        // type throws ClassCastException here.
        return new StateDispatchCoroutine((UiStateAction) idleAction, (UiStateAction) loadingAction, (UiStateCallback) errorAction, (H.g0_2) stateFlow, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a new copy and runs its body at once. The body never suspends and
        // always returns Unit.
        StateDispatchCoroutine stateDispatchCoroutine = (StateDispatchCoroutine) create((CoroutineScope) p1, (t4.e_2) p2);
        p4.D unit = p4.D.a;
        stateDispatchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u4.a_2 suspended = u4.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(result);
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
        return p4.D.a;
    }
}
