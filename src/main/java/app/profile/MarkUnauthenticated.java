/*
 * Records a failed authentication check in the profile UI state, through the view model's
 * mutableUiState and a compare-and-set retry loop. It passes false and the text "User not
 * authenticated" into the copy. invoke builds a fresh instance with create and runs its body once,
 * and the body never suspends.
 */
package app.profile;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class MarkUnauthenticated extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;

    public MarkUnauthenticated(ProfileViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MarkUnauthenticated(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MarkUnauthenticated instance = (MarkUnauthenticated) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume value before the state is touched.
        ResultKt.throwOnFailure(result);
        MutableStateFlow stateFlow = this.viewModel.mutableUiState;
        // If another coroutine changed the state after getValue, compareAndSet fails and the copy
        // is rebuilt from the newer value.
        do {
            ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
            if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, 0, 0, 0, 0, false, false, null, null, null, null, null, "User not authenticated", 8127))) {
                break;
            }
        } while (true);

        return Unit.INSTANCE;
    }
}
