/*
 * Coroutine body that reads a failed save's message and picks one of two outcomes. A taken
 * nickname sets the Checking state and puts a taken message on one of two error fields; anything
 * else sets an Error state. create rebuilds the coroutine with the same error and view model for a
 * new continuation, and invoke runs it at once.
 */
package app.onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.data.DataError;
import app.data.DataResult;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.ResultKt;


/**
 * Turns a failed save into either the taken-nickname messages or an Error.
 */
public final class NicknameSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DataResult saveResult;
    public final OnboardingViewModel viewModel;

    public NicknameSaveCoroutine(DataError dataError, OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.saveResult = dataError;
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        OnboardingViewModel model = this.viewModel;
        return new NicknameSaveCoroutine((DataError) this.saveResult, model, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NicknameSaveCoroutine) this.create(scope, (Continuation) completion))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String message = ((DataError) this.saveResult).getMessage();
        // A null message becomes empty, so the checks below get a string and the fallback text is
        // used.
        if(message == null) {
            message = "";
        }

        // Any of these markers means the nickname's unique constraint was violated
        boolean isTaken = StringsKt.contains(message, "taken", false)
            || StringsKt.contains(message, "23505", false)
            || StringsKt.contains(message, "duplicate key", false)
            || StringsKt.contains(message, "users_nickname_key", false);
        OnboardingViewModel model = this.viewModel;
        // Matching is case-sensitive: "duplicate key" matches but "Duplicate Key" does not, while
        // a message like "Nickname taken" lands here.
        if(isTaken) {
            model._uiState.setValue(Checking.instance);
            // A blank nickname sends the message to the name error field instead of the nickname
            // field.
            if(StringsKt.isBlank((CharSequence) model.nickname.getValue())) {
                model._nameError.setValue("This nickname is already taken. Please choose a different one.");
            }
            else {
                model._nicknameError.setValue("This nickname is already taken. Please choose a different one.");
            }
        }
        else {
            // A blank or empty message falls back to the generic text; otherwise the raw message
            // is shown.
            model._uiState.setValue(new Error((StringsKt.isBlank(message) ? "Failed to save profile." : message)));
        }

        return Unit.INSTANCE;
    }
}
