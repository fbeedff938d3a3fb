/*
 * Navigates back once the add-alarm state says the alarm is saved, written as a suspend lambda.
 * invoke builds a copy through create, bound to the given continuation, and runs that copy with
 * Unit. invokeSuspend reads uiState once and finishes without ever suspending.
 */
package app.alarm.ui;

import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Each launch calls onSaved once, and only if the current UI state is marked saved.
 */
public final class GoBackWhenSaved extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0 onSaved;
    public final State uiState;

    public GoBackWhenSaved(Function0 onSaved, State uiState, Continuation continuation) {
        // Arity 2 matches Function2, whose two arguments are the receiver and the continuation.
        super(2, continuation);
        this.onSaved = onSaved;
        this.uiState = uiState;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // A fresh instance per launch, carrying the same function and state.
        return new GoBackWhenSaved(onSaved, uiState, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // The first argument reaches create, but the body never reads it.
        return ((GoBackWhenSaved) this.create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The resume value is checked first and otherwise ignored.
        ResultKt.throwOnFailure(object);
        // When isSaved is false nothing runs, and the coroutine still completes normally.
        if (((AddAlarmUiState) uiState.getValue()).isAlarmSaved()) {
            onSaved.invoke();
        }

        return Unit.INSTANCE;
    }
}
