/*
 * A suspend lambda that checks whether a ContentPadding is satisfied. If it is not, the lambda
 * passes the ComposeState's current value, as an int, to a completion callback. create copies the
 * three captured objects with a new continuation, and invoke(scope, continuation) runs that copy's
 * invokeSuspend. The body finishes in one step and returns Unit.
 */
package app.alarm.ui;

import app.actions.ComposeState;
import app.coroutines.Continuation2;
import app.coroutines.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.coroutines.Unit;
import app.functions.CompletionCallback;
import app.functions.ContextCallback;
import app.ui.ContentPadding;
import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class AlarmStateCoroutine extends SuspendLambda implements ContextCallback {

    public final ContentPadding checker;
    public final CompletionCallback onValue;
    public final ComposeState valueState;

    public AlarmStateCoroutine(ContentPadding checker, CompletionCallback onValue, ComposeState valueState, Continuation2 continuation2) {
        super(2, continuation2);
        this.checker = checker;
        this.onValue = onValue;
        this.valueState = valueState;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation2) {
        return new AlarmStateCoroutine(this.checker, this.onValue, this.valueState, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object continuation2) {
        // The first argument must be a CoroutineScope for this cast to succeed, even though create
        // then ignores it.
        return ((AlarmStateCoroutine) this.create((CoroutineScope) object, (Continuation2) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        if (!this.checker.isSatisfied()) {
            // The state must hold a Number. For example, a stored 3 reaches onValue as Integer 3,
            // and a Long is narrowed by intValue().
            int intValue = ((Number) this.valueState.getValue()).intValue();
            this.onValue.invoke(new Integer(intValue));
        }

        return Unit.INSTANCE;
    }
}
