package app.onboarding;

import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.functions.ContextCallback;
import app.lang.Unit;
import app.util.CommonUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Marks the nickname as Available. OnReadyCoroutine acts on exactly that state.
 */
public final class NicknameAvailableCoroutine extends SuspendLambda implements ContextCallback {
    public final OnboardingViewModel viewModel;

    public NicknameAvailableCoroutine(OnboardingViewModel onboardingViewModel, Continuation2 continuation) {
        this.viewModel = onboardingViewModel;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new NicknameAvailableCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NicknameAvailableCoroutine) this.create((CoroutineScope) scope, (Continuation2) completion))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(result);
        // Uses the shared singleton instance, so instanceof checks elsewhere will match.
        this.viewModel._nicknameState.setValue(Available.instance);
        return Unit.INSTANCE;
    }
}
