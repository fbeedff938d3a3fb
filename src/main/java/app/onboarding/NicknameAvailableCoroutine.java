/*
 * Coroutine body that moves the onboarding view model's UI state to the shared Available value.
 * create copies the view model into a fresh instance bound to the given continuation, and invoke
 * runs that instance's invokeSuspend directly. The body never suspends, so it finishes within that
 * one call.
 */
package app.onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;


public final class NicknameAvailableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingViewModel viewModel;

    public NicknameAvailableCoroutine(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NicknameAvailableCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NicknameAvailableCoroutine) this.create(scope, (Continuation) completion))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any state changes.
        ResultKt.throwOnFailure(result);
        this.viewModel._uiState.setValue(Available.instance);
        return Unit.INSTANCE;
    }
}
