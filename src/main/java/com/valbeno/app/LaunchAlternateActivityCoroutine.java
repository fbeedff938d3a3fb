/*
 * Coroutine that starts a stored Intent from a stored MainActivity. It runs either through
 * invoke(scope, continuation), which makes a copy with create and runs that copy, or directly
 * through invoke() with no continuation. The body has no suspension point, so startActivity runs
 * at once on the calling thread.
 */
package com.valbeno.app;

import android.content.Intent;

/**
 * Coroutine body that starts the given intent from MainActivity.
 */
public final class LaunchAlternateActivityCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final Intent intent;

    public LaunchAlternateActivityCoroutine(MainActivity mainActivity, Intent intent, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.intent = intent;
    }

    /** RageQuitPenaltyCheck's form: built without a continuation and run at once with invoke(). */
    public LaunchAlternateActivityCoroutine(MainActivity mainActivity, Intent intent) {
        this(mainActivity, intent, null);
    }

    /**
     * Passes Unit as the result, so throwOnFailure never throws on this path.
     */
    public final Object invoke() {
        return invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new LaunchAlternateActivityCoroutine(activity, intent, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create ignores the scope argument; only the continuation carries over to the copy.
        LaunchAlternateActivityCoroutine alternateActivityCoroutine = (LaunchAlternateActivityCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        alternateActivityCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Throws ActivityNotFoundException if nothing can handle the intent, and the exception is
        // not caught here.
        activity.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
