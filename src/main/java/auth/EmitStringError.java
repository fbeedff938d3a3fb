/*
 * Runs as a coroutine body that wraps a message string captured at construction in an AuthError
 * and sets it on the view model's UI state flow. invoke asks create for a copy tied to the
 * caller's continuation and runs it without suspending.
 */
package auth;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmitStringError extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;
    /**
     * Passed to AuthError exactly as given, with no null fallback, unlike EmitResponseError.
     */
    public final String exceptionMessage;

    public EmitStringError(AuthViewModel authViewModel, String exceptionMessage, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.viewModel.mutableUiState.setValue(new AuthError(this.exceptionMessage));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitStringError) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmitStringError(this.viewModel, this.exceptionMessage, continuation);
    }
}
