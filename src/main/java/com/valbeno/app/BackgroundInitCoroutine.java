/*
 * Runs Firebase setup and then the app's own background setup inside a coroutine. Any Exception
 * from either step is caught and logged, so the coroutine still finishes normally. invoke builds a
 * fresh instance through create and runs its body with Unit as the resumed value.
 */
package com.valbeno.app;

import android.util.Log;

import com.google.firebase.FirebaseApp;

public final class BackgroundInitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ValbeNoApp app;

    public BackgroundInitCoroutine(ValbeNoApp valbeNoApp, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.app = valbeNoApp;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new BackgroundInitCoroutine(this.app, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BackgroundInitCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value carries a failure, before either setup step runs.
        kotlin.ResultKt.throwOnFailure(result);
        try {
            FirebaseApp.initializeApp(app);
            ValbeNoApp.initializeInBackground(app);
        } catch (Exception e) {
            Log.e("ValbeNoApp", "Background initialization error", e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
