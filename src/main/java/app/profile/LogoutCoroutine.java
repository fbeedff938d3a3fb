/*
 * Finishes a logout using the user info captured after sign-out. It either posts an error message
 * into the profile UI state, or resets that state and runs the completion callback. create copies
 * the three captured values into a new instance, and invoke runs that instance's body once without
 * suspending.
 */
package app.profile;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import io.github.jan.supabase.gotrue.user.UserInfo;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class LogoutCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final UserInfo info;
    public final ProfileViewModel viewModel;
    /**
     * Called only on the success path, after the state reset.
     */
    public final Function0 onComplete;

    public LogoutCoroutine(UserInfo userInfo, ProfileViewModel viewModel, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.info = userInfo;
        this.viewModel = viewModel;
        this.onComplete = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogoutCoroutine(this.info, this.viewModel, this.onComplete, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LogoutCoroutine instance = (LogoutCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A user that is still present means the logout did not go through
        if (this.info != null) {
            // Compare-and-set loop: if another writer changes the value between reading and
            // swapping, the new state is rebuilt from that newer value.
            MutableStateFlow stateFlow = this.viewModel.mutableUiState;
            do {
                ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
                String message = "Logout failed, please try again";
                if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, 0, 0, 0, 0, false, false, null, null, null, null, null, message, 8191))) {
                    break;
                }
            } while (true);

        } else {
            MutableStateFlow stateFlow = this.viewModel.mutableUiState;
            // A new default state replaces the old one outright; nothing is read from the previous
            // value, so no retry loop is needed.
            ProfileUiState currentState = new ProfileUiState();

            stateFlow.setValue(currentState);

            // Runs after setValue, so whatever the callback does sees the reset state.
            this.onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}
