/*
 * Handles the outcome of a name update. It first updates the profile UI state. On DataSuccess it
 * then refreshes the view model and reports true to the callback; on DataError it stores an error
 * text in the state and reports false with that text. The result is captured when the lambda is
 * built; create copies it, the view model and the callback into a new instance, and invoke runs
 * that instance once without suspending.
 */
package app.profile;

import app.data.DataError;
import app.data.DataResult;
import app.data.DataSuccess;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class UpdateNameResult extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives a Boolean and a String: true with null on success, false with the message on error.
     */
    public final Function2 callback;
    public final DataResult result;
    public final ProfileViewModel viewModel;

    public UpdateNameResult(ProfileViewModel viewModel, DataResult dataResult, Function2 contextCallback, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.result = dataResult;
        this.callback = contextCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateNameResult(this.viewModel, this.result, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        UpdateNameResult instance = (UpdateNameResult) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        ResultKt.throwOnFailure(resumeResult);
        MutableStateFlow stateFlow = this.viewModel.mutableUiState;
        // This first state update runs for every result, before the branch below.
        do {
            ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
            if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, 0, 0, 0, 0, false, false, null, null, null, null, null, null, 16255))) {
                break;
            }
        } while (true);

        DataResult result = this.result;
        if (result instanceof DataSuccess) {
            // refresh is called before the callback, so the callback runs only after refresh has
            // returned.
            this.viewModel.refresh();
            this.callback.invoke(Boolean.TRUE, null);
        } else if (result instanceof DataError) {
            String errorText = ((DataError) result).getMessage();
            // A DataError without a message falls back to this text, so a null getMessage() leads
            // to callback(false, "Failed to update name").
            if (errorText == null) {
                errorText = "Failed to update name";
            }
            MutableStateFlow stateFlow2 = this.viewModel.mutableUiState;
            do {
                ProfileUiState currentState = (ProfileUiState) stateFlow2.getValue();
                String errorMessage = errorText;
                if (stateFlow2.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, 0, 0, 0, 0, false, false, errorMessage, null, null, null, null, null, 16127))) {
                    break;
                }
            } while (true);

            // Called after the error state is swapped in. A result that is neither DataSuccess nor
            // DataError gets only the first state update and no callback.
            this.callback.invoke(Boolean.FALSE, errorText);
        }
        return Unit.INSTANCE;
    }
}
