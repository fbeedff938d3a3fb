package app.onboarding;

import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.functions.FourArgFunction;
import app.lang.Unit;
import app.text.StringUtils;
import app.util.CommonUtils;

/**
 * Reduces the nickname and the two error messages to one boolean flag.
 */
public final class NicknameValidationCoroutine extends SuspendLambda implements FourArgFunction {
    public String nickname;
    public String nicknameError;
    public String statusError;

    @Override
    public final Object invoke(Object nicknameArg, Object nicknameErrorArg, Object statusErrorArg, Object completionArg) {
        String nickname = (String) nicknameArg;
        String nicknameError = (String) nicknameErrorArg;
        String statusError = (String) statusErrorArg;
        Continuation2 continuation = (Continuation2) completionArg;
        // Each call builds a new coroutine, so concurrent calls never share the three fields.
        NicknameValidationCoroutine coroutine = new NicknameValidationCoroutine(4, continuation);
        coroutine.nickname = nickname;
        coroutine.nicknameError = nicknameError;
        coroutine.statusError = statusError;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(result);
        String nickname = this.nickname;
        String nicknameError = this.nicknameError;
        String statusError = this.statusError;
        // True only for a non-blank nickname with both errors null. An empty error string still
        // blocks, since only null passes.
        return !StringUtils.isBlank(nickname) && nicknameError == null && statusError == null;
    }

    public NicknameValidationCoroutine(int arity, Continuation2 continuation) {
        super(arity, continuation);
    }
}
