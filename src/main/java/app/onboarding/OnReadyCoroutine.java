package app.onboarding;

import androidx.compose.runtime.State;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.util.CommonUtils;


import kotlinx.coroutines.CoroutineScope;

/**
 * Starts the music player through the factory, but only once the nickname state is Available.
 */
public final class OnReadyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 musicPlayerFactory;
    public final State $state$delegate;

    public OnReadyCoroutine(Function0 musicPlayerFactory, State $state$delegate, Continuation $completion) {
        super(2, $completion);
        this.musicPlayerFactory = musicPlayerFactory;
        this.$state$delegate = $state$delegate;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OnReadyCoroutine(
            musicPlayerFactory,
            $state$delegate,
            completion
        );
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OnReadyCoroutine) this.create(((CoroutineScope) scope), ((Continuation) completion)))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any work is done.
        CommonUtils.unwrapResultOrThrow(result);

        // The state is read once. Every state other than Available leaves the player untouched.
        if ($state$delegate.getValue() instanceof Available) {
            musicPlayerFactory.invoke();
        }

        return Unit.INSTANCE;
    }
}
