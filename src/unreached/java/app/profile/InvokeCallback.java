/*
 * Runs a captured no-argument action once as a suspend block. create wraps the action in a new
 * instance for a continuation, and invoke casts its arguments to CoroutineScope and Continuation2
 * and runs that instance. invokeSuspend then calls the action and returns Unit.
 */
package app.profile;

import functions.ContextCallback;
import functions.NoArgFunction;
import kotlinx.coroutines.CoroutineScope;
import core.Unit;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class InvokeCallback extends coroutinebase.SuspendBlock implements ContextCallback {
    public final NoArgFunction action;

    public InvokeCallback(NoArgFunction function0, Continuation2 continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new InvokeCallback(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a CoroutineScope throws ClassCastException here, before the
        // action runs.
        InvokeCallback instance = (InvokeCallback) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, and the action is not run.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
