/*
 * Updates the profile UI state held in the view model's mutableUiState by rebuilding it with
 * ProfileUiState.copy and swapping it in with compareAndSet. invoke builds a fresh instance
 * through create and runs its body once. The body never suspends and writes to nothing but the
 * state flow.
 */
package app.profile;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class ClearUserState extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;

    public ClearUserState(ProfileViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearUserState(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ClearUserState instance = (ClearUserState) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws if the resume value is a failure, so the state is not touched then.
        ResultKt.throwOnFailure(result);
        MutableStateFlow stateFlow = this.viewModel.mutableUiState;
        // The loop repeats only when another writer changed the value after getValue, so each
        // retry builds from the latest state.
        do {
            ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
            if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, 0, 0, 0, 0, false, false, null, null, null, null, null, null, 8127))) {
                break;
            }
        } while (true);

        return Unit.INSTANCE;
    }
}
