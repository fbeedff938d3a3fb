/*
 * Runs as a coroutine body that sets the view model's UI state flow to the shared Idle instance
 * and finishes without suspending. invoke gets a fresh copy bound to the caller's continuation
 * from create, then starts it with Unit.
 */
package auth;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearToIdle extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;

    public ClearToIdle(AuthViewModel authViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resume value holds a failure, so the state is reset only on a normal
        // start.
        ResultKt.throwOnFailure(result);
        this.viewModel.mutableUiState.setValue(Idle.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearToIdle) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearToIdle(this.viewModel, continuation);
    }
}
