/*
 * Coroutine body that reports a taken nickname without inspecting any error. It sets the view
 * model's UI state to Checking and puts a taken message on either the name or the nickname error
 * field. create and invoke build a fresh instance with the same view model for the given
 * continuation and run its body at once.
 */
package app.onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.ResultKt;


public final class NicknameTakenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingViewModel viewModel;

    public NicknameTakenCoroutine(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NicknameTakenCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NicknameTakenCoroutine) this.create(scope, (Continuation) completion))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any field changes.
        ResultKt.throwOnFailure(result);

        OnboardingViewModel viewModel = this.viewModel;
        // The state changes first, so the error message is set while the state already reads
        // Checking.
        viewModel._uiState.setValue(Checking.instance);
        // A blank nickname sends the message to the name error field; otherwise it goes to the
        // nickname error field.
        if (StringsKt.isBlank((CharSequence) viewModel.nickname.getValue())) {
            viewModel._nameError.setValue("This nickname is already taken. Please choose another.");
        }
        else {
            viewModel._nicknameError.setValue("This nickname is already taken. Please choose another.");
        }

        return Unit.INSTANCE;
    }
}
