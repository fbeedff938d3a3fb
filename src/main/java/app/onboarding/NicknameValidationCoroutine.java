/*
 * Four-argument coroutine body that combines a nickname and two error strings into one Boolean,
 * true only when the nickname is non-blank and both errors are null.
 */
package app.onboarding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.ResultKt;

public final class NicknameValidationCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public String nickname;
    public String nicknameError;
    public String statusError;

    @Override
    public final Object invoke(Object nicknameArg, Object nicknameErrorArg, Object statusErrorArg, Object completionArg) {
        String nickname = (String) nicknameArg;
        String nicknameError = (String) nicknameErrorArg;
        String statusError = (String) statusErrorArg;
        Continuation continuation = (Continuation) completionArg;
        // Each call builds a fresh instance with arity 4 and fills its three fields before running
        // the body, so calls share no state.
        NicknameValidationCoroutine coroutine = new NicknameValidationCoroutine(4, continuation);
        coroutine.nickname = nickname;
        coroutine.nicknameError = nicknameError;
        coroutine.statusError = statusError;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String nickname = this.nickname;
        String nicknameError = this.nicknameError;
        String statusError = this.statusError;
        // For example, ("bob", null, null) gives true, while ("bob", "too short", null) or ("   ",
        // null, null) gives false.
        return !StringsKt.isBlank(nickname) && nicknameError == null && statusError == null;
    }

    public NicknameValidationCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
