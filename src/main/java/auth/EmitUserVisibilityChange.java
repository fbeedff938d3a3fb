package auth;

import kotlin.jvm.functions.Function2;
import com.valbeno.domain.model.User;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.util.CommonUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend block that publishes SignedIn for the captured user. The user is passed on as is,
 * including null.
 */
public final class EmitUserVisibilityChange extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel this$0;
    public final User $user;
    public final boolean $enabled;

    public EmitUserVisibilityChange(AuthViewModel authViewModel, User user, boolean z, Continuation continuation) {
        super(2, continuation);
        this.this$0 = authViewModel;
        this.$user = user;
        this.$enabled = z;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AuthUiState existingUserSignedUp;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(obj);
        MutableStateFlow<AuthUiState> mutableUiState = this.this$0.mutableUiState;
        // SignedIn gets the negation of $enabled, so true becomes false and false becomes true.
        existingUserSignedUp = new SignedIn(this.$user, !this.$enabled);
        mutableUiState.setValue(existingUserSignedUp);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((EmitUserVisibilityChange) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy carries the user and flag unchanged, so repeated runs emit equal arguments.
        return new EmitUserVisibilityChange(this.this$0, this.$user, this.$enabled, continuation);
    }
}
