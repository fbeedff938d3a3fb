package app.alarm.ui;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each launch calls onUnlocked once, and only if the current UI state is marked saved.
 */
public final class DismissOnUnlockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0 onUnlocked;
    public final State uiState;

    public DismissOnUnlockCoroutine(Function0 onUnlocked, State uiState, Continuation continuation2) {
        super(2, continuation2);
        this.onUnlocked = onUnlocked;
        this.uiState = uiState;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        // A fresh instance per launch, carrying the same function and state.
        return new DismissOnUnlockCoroutine(onUnlocked, uiState, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object continuation2) {
        return ((DismissOnUnlockCoroutine) this.create((CoroutineScope) object, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked first and otherwise ignored.
        kotlin.ResultKt.throwOnFailure(object);
        // When isSaved is false nothing runs, and the coroutine still completes normally.
        if (((AddAlarmUiState) uiState.getValue()).isAlarmSaved()) {
            onUnlocked.invoke();
        }

        return Unit.INSTANCE;
    }
}
