/*
 * Coroutine that reads a Compose State holding a SplashUiState and calls one of three callbacks
 * chosen by the state's subtype: no user, needs onboarding, or signed in. create passes the three
 * callbacks and the state unchanged to each copy. The state is read only when the body runs, so
 * the value used is the one current at that moment.
 */
package com.valbeno.app;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;

/**
 * Reads the current [SplashUiState] and invokes the callback that matches it.
 */
public final class StateDispatchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Function0 onSignedIn;
    public final Function0 onNoUser;
    public final Function0 onNeedsOnboarding;
    public final State uiState;

    /**
     * The parameter order is no-user, onboarding, then signed-in, which differs from the field
     * order. create depends on this order, so swapping arguments would fire the wrong callback.
     */
    public StateDispatchCoroutine(
            Function0 onNoUser,
            Function0 onNeedsOnboarding,
            Function0 onSignedIn,
            State uiState,
            kotlin.coroutines.Continuation continuation
    ) {
        super(2, continuation);
        this.onNoUser = onNoUser;
        this.onNeedsOnboarding = onNeedsOnboarding;
        this.onSignedIn = onSignedIn;
        this.uiState = uiState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new StateDispatchCoroutine(onNoUser, onNeedsOnboarding, onSignedIn, uiState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        StateDispatchCoroutine stateDispatchCoroutine = (StateDispatchCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        stateDispatchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // A null value passes the cast and matches no branch, while a value of an unrelated type
        // throws ClassCastException.
        SplashUiState value = (SplashUiState) uiState.getValue();
        // At most one callback runs per pass. SplashStartState, or any state not listed here, runs none.
        if (value instanceof NoUserState) {
            onNoUser.invoke();
        } else if (value instanceof NeedsOnboardingState) {
            onNeedsOnboarding.invoke();
        } else if (value instanceof SignedInState) {
            onSignedIn.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
