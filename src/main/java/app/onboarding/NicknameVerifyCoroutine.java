package app.onboarding;

import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.data.DataError;
import app.data.DataResult;
import app.functions.ContextCallback;
import app.lang.Unit;
import app.util.CommonUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class NicknameVerifyCoroutine extends SuspendLambda implements ContextCallback {
    public final OnboardingViewModel viewModel;
    public final DataResult $verifyResult;

    /**
     * The given error is kept as the verify result and is reused unchanged by create.
     */
    public NicknameVerifyCoroutine(DataError dataError, OnboardingViewModel onboardingViewModel, Continuation2 continuation) {
        this.viewModel = onboardingViewModel;
        this.$verifyResult = dataError;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new NicknameVerifyCoroutine(
            (DataError) this.$verifyResult,
            this.viewModel,
            continuation
        );
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NicknameVerifyCoroutine) this.create((CoroutineScope) scope, (Continuation2) completion))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(result);
        MutableStateFlow _nicknameState$iv = this.viewModel._nicknameState;
        String message = this.$verifyResult.message;
        // Falls back to a generic text when the error carries no message, so ErrorState always
        // gets a non-null string.
        String stateMessage = message == null ? "Failed to verify nickname." : message;
        // A new ErrorState is set each time, so a repeated failure still replaces the state value.
        _nicknameState$iv.setValue(new ErrorState(stateMessage));
        return Unit.INSTANCE;
    }
}
