/*
 * Sets the profile UI state after an authentication check, through the view model's mutableUiState
 * and a compare-and-set retry loop. This version passes true where MarkUnauthenticated passes
 * false, and it passes no error text. invoke creates a fresh instance and runs its body once, and
 * the body never suspends.
 */
package app.profile;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class MarkAuthenticated extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;

    public MarkAuthenticated(ProfileViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MarkAuthenticated(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MarkAuthenticated instance = (MarkAuthenticated) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume value before the state is read.
        ResultKt.throwOnFailure(result);
        MutableStateFlow stateFlow = this.viewModel.mutableUiState;
        // Retries until no other writer has changed the value between getValue and compareAndSet.
        do {
            ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
            if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, 0, 0, 0, 0, true, false, null, null, null, null, null, null, 8127))) {
                break;
            }
        } while (true);

        return Unit.INSTANCE;
    }
}
