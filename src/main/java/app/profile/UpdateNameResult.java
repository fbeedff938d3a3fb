package app.profile;

import app.data.DataError;
import app.data.DataResult;
import app.data.DataSuccess;
import functions.ContextCallback;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.E3_2;
import kotlinx.coroutines.flow.d4_2;
import core.Unit;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import app.util.CommonUtils;

/**
 * Applies the outcome of a name update to the UI state and reports it back through callback.
 */
public final class UpdateNameResult extends coroutinebase.SuspendBlock implements ContextCallback {
    public final ContextCallback callback;
    public final DataResult result;
    public final PurchaseViewModel viewModel;

    public UpdateNameResult(PurchaseViewModel purchaseViewModel, DataResult dataResult, ContextCallback contextCallback, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = purchaseViewModel;
        this.result = dataResult;
        this.callback = contextCallback;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new UpdateNameResult(this.viewModel, this.result, this.callback, continuation);
    }

    /**
     * Builds a fresh copy for the given scope and runs it at once; the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateNameResult instance = (UpdateNameResult) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(obj);
        E3_2 stateFlow = this.viewModel.mutableUiState;
        // This write happens before the outcome is checked, on every path.
        do {
            d4_2 atomicRef = (d4_2) stateFlow;
            ProgressState progressState = (ProgressState) atomicRef.getValue();
            if (atomicRef.compareAndSet(progressState, ProgressState.copy(progressState, null, null, 0, 0, 0, 0, false, false, null, null, null, null, null, null, 16255))) {
                break;
            }
        } while (true);

        DataResult result = this.result;
        // Success refreshes first, then calls callback with (true, null).
        if (result instanceof DataSuccess) {
            this.viewModel.refresh();
            this.callback.invoke(Boolean.TRUE, null);
        } else if (result instanceof DataError) {
            // A null error message falls back to "Failed to update name"; that same text goes to
            // both the state and the callback.
            String str = result.message;
            if (str == null) {
                str = "Failed to update name";
            }
            E3_2 stateFlow2 = this.viewModel.mutableUiState;
            do {
                d4_2 atomicRef2 = (d4_2) stateFlow2;
                ProgressState progressState2 = (ProgressState) atomicRef2.getValue();
                String errorMessage = str;
                if (atomicRef2.compareAndSet(progressState2, ProgressState.copy(progressState2, null, null, 0, 0, 0, 0, false, false, errorMessage, null, null, null, null, null, 16127))) {
                    break;
                }
            } while (true);

            // Called after the error is in the state. A result that is neither DataSuccess nor
            // DataError never calls callback.
            this.callback.invoke(Boolean.FALSE, str);
        }
        return Unit.INSTANCE;
    }
}
