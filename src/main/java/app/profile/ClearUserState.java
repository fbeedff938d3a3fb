package app.profile;

import functions.ContextCallback;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.E3_2;
import kotlinx.coroutines.flow.d4_2;
import core.Unit;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import app.util.CommonUtils;

/**
 * Resets the profile UI state and leaves storage untouched.
 */
public final class ClearUserState extends coroutinebase.SuspendBlock implements ContextCallback {
    public final PurchaseViewModel viewModel;

    public ClearUserState(PurchaseViewModel purchaseViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = purchaseViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ClearUserState(this.viewModel, continuation);
    }

    /**
     * Builds a fresh copy for the given scope and runs it at once; the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearUserState instance = (ClearUserState) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Runs first, before any state is touched.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(obj);
        E3_2 stateFlow = this.viewModel.mutableUiState;
        // Retries until compareAndSet wins, so an update made by another writer in between is
        // kept.
        do {
            d4_2 atomicRef = (d4_2) stateFlow;
            ProgressState progressState = (ProgressState) atomicRef.getValue();
            if (atomicRef.compareAndSet(progressState, ProgressState.copy(progressState, null, null, 0, 0, 0, 0, false, false, null, null, null, null, null, null, 8127))) {
                break;
            }
        } while (true);

        return Unit.INSTANCE;
    }
}
