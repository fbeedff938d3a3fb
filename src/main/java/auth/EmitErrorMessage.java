/*
 * Runs as a coroutine body that puts an AuthError built from a caller-supplied message on the view
 * model's UI state flow. invoke asks create for a copy tied to the caller's continuation, then
 * runs it once without suspending.
 */
package auth;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmitErrorMessage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;
    /**
     * Copied by create into each new instance, so every run reports the same text.
     */
    public final String errorMessage;

    public EmitErrorMessage(AuthViewModel authViewModel, String errorMessage, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.viewModel.mutableUiState.setValue(new AuthError(this.errorMessage));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitErrorMessage) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmitErrorMessage(this.viewModel, this.errorMessage, continuation);
    }
}
