/*
 * Runs as a coroutine body that publishes a SignedIn state for a given user on the view model's UI
 * state flow. The boolean flag is inverted before it is stored. invoke asks create for a fresh
 * copy that keeps the captured view model, user and flag, then runs it once, and the body always
 * returns Unit without suspending.
 */
package auth;

import kotlin.jvm.functions.Function2;
import com.valbeno.domain.model.User;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class EmitUserStateChange extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;
    public final User user;
    /**
     * Stored as given here; it is inverted only when the state is built.
     */
    public final boolean isExistingUser;

    public EmitUserStateChange(AuthViewModel authViewModel, User user, boolean isExistingUser, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.user = user;
        this.isExistingUser = isExistingUser;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AuthUiState signedIn;
        ResultKt.throwOnFailure(result);
        // Held locally only so the state can be built first and set in a single step.
        MutableStateFlow<AuthUiState> mutableUiState = this.viewModel.mutableUiState;
        // SignedIn gets the negation of isExistingUser, so true becomes false and false becomes true.
        signedIn = new SignedIn(this.user, !this.isExistingUser);
        mutableUiState.setValue(signedIn);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitUserStateChange) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // All three captured values are copied, so any copy publishes the same SignedIn state as
        // the first run.
        return new EmitUserStateChange(this.viewModel, this.user, this.isExistingUser, continuation);
    }
}
