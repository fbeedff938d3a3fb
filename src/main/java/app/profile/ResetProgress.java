package app.profile;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.util.CommonUtils;

/**
 * Sets coins, tick passes and level in the UI state, then refreshes the view model.
 */
public final class ResetProgress extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int coins;
    public final int tickPasses;
    public final int level;
    public final ProfileViewModel viewModel;

    public ResetProgress(ProfileViewModel purchaseViewModel, int i4, int i5, int i6, Continuation continuation) {
        super(2, continuation);
        this.viewModel = purchaseViewModel;
        this.coins = i4;
        this.tickPasses = i5;
        this.level = i6;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetProgress(this.viewModel, this.coins, this.tickPasses, this.level, continuation);
    }

    /**
     * Builds a fresh copy for the given scope and runs it at once; the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetProgress instance = (ResetProgress) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(obj);
        MutableStateFlow stateFlow = this.viewModel.mutableUiState;
        // Retries until compareAndSet wins; the streak and escape slots are passed as 0 here while
        // coins and tick passes take the new values.
        do {
            MutableStateFlow atomicRef = stateFlow;
            ProgressState progressState = (ProgressState) atomicRef.getValue();
            int i4 = this.coins;
            int i5 = this.tickPasses;
            Integer level = new Integer(this.level);
            if (atomicRef.compareAndSet(progressState, ProgressState.copy(progressState, null, null, i4, 0, 0, i5, false, false, null, null, null, level, null, null, 13787))) {
                break;
            }
        } while (true);

        // Runs only after the state write has landed, so the refresh starts from the new values.
        this.viewModel.refresh();
        return Unit.INSTANCE;
    }
}
