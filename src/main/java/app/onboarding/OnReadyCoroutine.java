package app.onboarding;

import app.actions.ComposeState;
import app.actions.MutableState;
import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.functions.ContextCallback;
import app.functions.NoArgFunction;
import app.lang.Unit;
import app.util.CommonUtils;

import com.valbeno.app.StartDestinationLambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Starts the music player through the factory, but only once the nickname state is Available.
 */
public final class OnReadyCoroutine extends SuspendLambda implements ContextCallback {
    public final NoArgFunction musicPlayerFactory;
    public final ComposeState $state$delegate;

    public OnReadyCoroutine(StartDestinationLambda musicPlayerFactory, MutableState $state$delegate, Continuation2 $completion) {
        this.musicPlayerFactory = musicPlayerFactory;
        this.$state$delegate = $state$delegate;
        super(2, $completion);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new OnReadyCoroutine(
            (StartDestinationLambda) musicPlayerFactory,
            (MutableState) $state$delegate,
            completion
        );
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OnReadyCoroutine) this.create(((CoroutineScope) scope), ((Continuation2) completion)))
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
