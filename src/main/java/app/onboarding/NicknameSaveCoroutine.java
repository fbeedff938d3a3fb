package app.onboarding;

import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.data.DataError;
import app.data.DataResult;
import app.functions.ContextCallback;
import app.lang.Unit;
import app.text.StringUtils;
import app.util.CommonUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Turns a failed save into either the taken-nickname messages or an ErrorState.
 */
public final class NicknameSaveCoroutine extends SuspendLambda implements ContextCallback {
    public final DataResult $saveResult;
    public final OnboardingViewModel viewModel;

    public NicknameSaveCoroutine(DataError dataError, OnboardingViewModel onboardingViewModel, Continuation2 continuation) {
        this.$saveResult = dataError;
        this.viewModel = onboardingViewModel;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        OnboardingViewModel model = this.viewModel;
        return new NicknameSaveCoroutine((DataError) this.$saveResult, model, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NicknameSaveCoroutine) this.create((CoroutineScope) scope, (Continuation2) completion))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(result);
        String message = this.$saveResult.message;
        // A null message is treated as empty, so the marker checks and the blank check below never
        // see null.
        if(message == null) {
            message = "";
        }

        // Any of these markers means the nickname's unique constraint was violated
        boolean isTaken = StringUtils.contains(message, "taken", false)
            || StringUtils.contains(message, "23505", false)
            || StringUtils.contains(message, "duplicate key", false)
            || StringUtils.contains(message, "users_nickname_key", false);
        OnboardingViewModel model = this.viewModel;
        // The taken path matches NicknameTakenCoroutine. It resets to Checking and picks the field
        // based on whether the nickname is blank.
        if(isTaken) {
            model._nicknameState.setValue(Checking.instance);
            if(StringUtils.isBlank((CharSequence) model.nickname.getValue())) {
                model._nicknameErrorMessage.setValue("This nickname is already taken. Please choose a different one.");
            }
            else {
                model._statusErrorMessage.setValue("This nickname is already taken. Please choose a different one.");
            }
        }
        else {
            // A blank message falls back to generic text. Any other message is shown to the user
            // unchanged.
            model._nicknameState.setValue(new ErrorState((StringUtils.isBlank(message) ? "Failed to save profile." : message)));
        }

        return Unit.INSTANCE;
    }
}
