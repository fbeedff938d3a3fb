package app.onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.data.DataError;
import app.data.DataResult;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class NicknameVerifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingViewModel viewModel;
    public final DataResult verifyResult;

    /**
     * The given error is kept as the verify result and is reused unchanged by create.
     */
    public NicknameVerifyCoroutine(DataError dataError, OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
        this.verifyResult = dataError;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NicknameVerifyCoroutine(
            (DataError) this.verifyResult,
            this.viewModel,
            continuation
        );
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NicknameVerifyCoroutine) this.create(scope, (Continuation) completion))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutableStateFlow uiState = this.viewModel._uiState;
        String message = ((DataError) this.verifyResult).getMessage();
        // Falls back to a generic text when the error carries no message, so Error always
        // gets a non-null string.
        String stateMessage = message == null ? "Failed to verify nickname." : message;
        // A new Error is set each time, so a repeated failure still replaces the state value.
        uiState.setValue(new Error(stateMessage));
        return Unit.INSTANCE;
    }
}
