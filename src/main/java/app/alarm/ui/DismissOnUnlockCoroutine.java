package app.alarm.ui;

import app.actions.ComposeState;
import app.actions.MutableState;
import app.coroutines.Continuation2;
import app.coroutines.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.coroutines.Unit;
import app.functions.ContextCallback;
import app.functions.NoArgFunction;
import app.util.CommonUtils;

import com.valbeno.app.NavigationLambda2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each launch calls onUnlocked once, and only if the current UI state is marked saved.
 */
public final class DismissOnUnlockCoroutine extends SuspendLambda implements ContextCallback {

    public final NoArgFunction onUnlocked;
    public final ComposeState uiState;

    public DismissOnUnlockCoroutine(NavigationLambda2 onUnlocked, MutableState uiState, Continuation2 continuation2) {
        super(2, continuation2);
        this.onUnlocked = onUnlocked;
        this.uiState = uiState;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation2) {
        // A fresh instance per launch, carrying the same function and state.
        return new DismissOnUnlockCoroutine((NavigationLambda2) onUnlocked, (MutableState) uiState, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object continuation2) {
        return ((DismissOnUnlockCoroutine) this.create((CoroutineScope) object, (Continuation2) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked first and otherwise ignored.
        CommonUtils.unwrapResultOrThrow(object);
        // When isSaved is false nothing runs, and the coroutine still completes normally.
        if (((AlarmUiState) uiState.getValue()).isSaved) {
            onUnlocked.invoke();
        }

        return Unit.INSTANCE;
    }
}
