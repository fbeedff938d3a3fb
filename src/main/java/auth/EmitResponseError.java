/*
 * Runs as a coroutine body that turns a data-layer error into an AuthError on the view model's UI
 * state flow, falling back to a default text when the error has no message. invoke gets a copy
 * from create and runs it once.
 */
package auth;

import kotlin.jvm.functions.Function2;
import app.data.DataError;
import app.data.DataResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmitResponseError extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;
    /**
     * Declared as DataResult but only ever set from a DataError, which the casts in invokeSuspend
     * and create depend on.
     */
    public final DataResult response;

    public EmitResponseError(AuthViewModel authViewModel, DataError dataError, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.response = dataError;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String message;
        // For example, a DataError whose getMessage returns null yields AuthError("An error
        // occurred"); any non-null message, even an empty one, is passed through unchanged.
        this.viewModel.mutableUiState.setValue(new AuthError((message = ((DataError) this.response).getMessage()) == null ? "An error occurred" : message));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitResponseError) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DataError response = (DataError) this.response;
        return new EmitResponseError(this.viewModel, response, continuation);
    }
}
