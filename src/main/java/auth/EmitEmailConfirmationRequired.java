/*
 * Runs as a coroutine body that publishes an EmailConfirmationRequired state on the view model's
 * UI state flow and returns Unit without suspending. invoke asks create for a copy tied to the
 * caller's continuation and starts it at once.
 */
package auth;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmitEmailConfirmationRequired extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;

    public EmitEmailConfirmationRequired(AuthViewModel authViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A new object is built on each run, but all instances compare equal, so a state flow
        // already holding one sees no change.
        this.viewModel.mutableUiState.setValue(new EmailConfirmationRequired());
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitEmailConfirmationRequired) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmitEmailConfirmationRequired(this.viewModel, continuation);
    }
}
