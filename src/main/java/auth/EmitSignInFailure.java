/*
 * Runs as a coroutine body that sets an AuthError with a fixed empty-user-data message on the view
 * model's UI state flow, then ends. invoke uses create to get a copy bound to the caller's
 * continuation and starts it.
 */
package auth;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmitSignInFailure extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;

    public EmitSignInFailure(AuthViewModel authViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Same message as EmitEmptyUserError; if one of the two texts is changed, the other has to
        // be changed by hand to match.
        this.viewModel.mutableUiState.setValue(new AuthError("Sign-in failed: received empty user data"));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitSignInFailure) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmitSignInFailure(this.viewModel, continuation);
    }
}
