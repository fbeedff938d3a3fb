/*
 * Records how many coins a purchase lacked and ends the running purchase in the profile state.
 * ProfileViewModel runs it synchronously through invoke with a null continuation. Because
 * invokeSuspend never suspends, the state holds the new value by the time invoke returns.
 */
package app.profile;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

/**
 * Stores the coins a purchase still needs in the profile UI state.
 */
public final class SetCoinsNeeded extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int coinsNeeded;
    public final ProfileViewModel viewModel;

    public SetCoinsNeeded(ProfileViewModel viewModel, int coinsNeeded, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.coinsNeeded = coinsNeeded;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same view model and count, so it makes the same write.
        return new SetCoinsNeeded(this.viewModel, this.coinsNeeded, continuation);
    }

    /**
     * Builds a fresh copy for the given scope and runs it at once; the result is always Unit.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        SetCoinsNeeded instance = (SetCoinsNeeded) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Runs first, before any state is touched.
        ResultKt.throwOnFailure(result);
        MutableStateFlow stateFlow = this.viewModel.mutableUiState;
        // The count is boxed again on each try; the loop repeats until compareAndSet wins, so a
        // concurrent update is not lost.
        do {
            ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
            Integer coinsNeeded = new Integer(this.coinsNeeded);
            // Mask 14847 clears only bits 9 and 10, so tickPassId becomes null and requiredAmount
            // takes the count. Every other field, including the passed zeros and falses, is kept
            // from the current state.
            if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, 0, 0, 0, 0, false, false, null, null, coinsNeeded, null, null, null, 14847))) {
                break;
            }
        } while (true);

        return Unit.INSTANCE;
    }
}
