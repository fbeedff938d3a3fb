package app.onboarding;

import androidx.compose.runtime.State;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.ResultKt;



/**
 * Runs onNext (on to the next screen), but only once the nickname state is Available.
 */
public final class OnReadyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onNext;
    public final State uiState;

    public OnReadyCoroutine(Function0 onNext, State uiState, Continuation $completion) {
        super(2, $completion);
        this.onNext = onNext;
        this.uiState = uiState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OnReadyCoroutine(
            onNext,
            uiState,
            completion
        );
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OnReadyCoroutine) this.create(scope, (Continuation) completion))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any work is done.
        ResultKt.throwOnFailure(result);

        // The state is read once. Every state other than Available leaves onNext unrun.
        if (uiState.getValue() instanceof Available) {
            onNext.invoke();
        }

        return Unit.INSTANCE;
    }
}
