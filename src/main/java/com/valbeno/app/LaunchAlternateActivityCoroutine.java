package com.valbeno.app;

import android.content.Intent;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that starts the given intent from MainActivity.
 */
public final class LaunchAlternateActivityCoroutine extends v4.i_2 implements D4.e_2 {
    public final MainActivity activity;
    public final Intent intent;

    public LaunchAlternateActivityCoroutine(MainActivity mainActivity, Intent intent, t4.e_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.intent = intent;
    }

    @Override
    public final t4.e_2 create(Object value, t4.e_2 continuation) {
        return new LaunchAlternateActivityCoroutine(activity, intent, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a new copy and runs its body at once, then returns Unit whatever the
        // body returned.
        LaunchAlternateActivityCoroutine alternateActivityCoroutine = (LaunchAlternateActivityCoroutine) create((CoroutineScope) p1, (t4.e_2) p2);
        p4.D unit = p4.D.a;
        alternateActivityCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u4.a_2 suspended = u4.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(result);
        // The body has no suspension point; it starts the intent and completes on the first pass.
        activity.startActivity(intent);
        return p4.D.a;
    }
}
