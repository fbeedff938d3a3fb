package app.profile;

import functions.ContextCallback;
import functions.NoArgFunction;
import io.github.jan.supabase.gotrue.user.UserInfo;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.E3_2;
import kotlinx.coroutines.flow.d4_2;
import core.Unit;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import app.util.CommonUtils;

/**
 * Finishes a logout: on failure shows a message, on success replaces the state and calls
 * onComplete.
 */
public final class LogoutCoroutine extends coroutinebase.SuspendBlock implements ContextCallback {
    public final UserInfo info;
    public final PurchaseViewModel viewModel;
    public final NoArgFunction onComplete;

    public LogoutCoroutine(UserInfo userInfo, PurchaseViewModel purchaseViewModel, NoArgFunction function0, Continuation2 continuation) {
        super(2, continuation);
        this.info = userInfo;
        this.viewModel = purchaseViewModel;
        this.onComplete = function0;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new LogoutCoroutine(this.info, this.viewModel, this.onComplete, continuation);
    }

    /**
     * Builds a fresh copy for the given scope and runs it at once; the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogoutCoroutine instance = (LogoutCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(obj);
        // A user that is still present means the logout did not go through
        if (this.info != null) {
            E3_2 stateFlow = this.viewModel.mutableUiState;
            // Retries until compareAndSet wins; only the message changes and the rest of the state
            // is kept.
            do {
                d4_2 atomicRef = (d4_2) stateFlow;
                ProgressState progressState = (ProgressState) atomicRef.getValue();
                String message = "Logout failed, please try again";
                if (atomicRef.compareAndSet(progressState, ProgressState.copy(progressState, null, null, 0, 0, 0, 0, false, false, null, null, null, null, null, message, 8191))) {
                    break;
                }
            } while (true);

        } else {
            // On success the whole state is replaced with setValue rather than merged, so any
            // value written concurrently is dropped.
            d4_2 stateFlow2 = (d4_2) this.viewModel.mutableUiState;
            ProgressState progressState2 = new ProgressState(null, null, 0, 0, 0, 0, 16383);

            stateFlow2.setValue(progressState2);

            // Called only after the reset, so onComplete already sees the cleared state.
            this.onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}
