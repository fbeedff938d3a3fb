package com.valbeno.app;

import android.util.Log;

import com.google.firebase.FirebaseApp;

/**
 * Coroutine body for app startup work. Any Exception is logged and swallowed, so a startup failure
 * never reaches the launching scope.
 */
public final class BackgroundInitCoroutine extends v4.i_2 implements D4.e_2 {
    public final ValbeNoApp app;

    public BackgroundInitCoroutine(ValbeNoApp valbeNoApp, t4.e_2 continuation) {
        super(2, continuation);
        this.app = valbeNoApp;
    }

    @Override
    public final t4.e_2 create(Object obj, t4.e_2 continuation) {
        return new BackgroundInitCoroutine(this.app, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BackgroundInitCoroutine) create((kotlinx.coroutines.b0_2) coroutineScope, (t4.e_2) continuation)).invokeSuspend(p4.D.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ValbeNoApp valbeNoApp = this.app;
        u4.a_2 coroutineSingletons = u4.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(obj);
        try {
            // Firebase comes first, so the app's own background setup runs only if initializeApp
            // returned without throwing.
            FirebaseApp.initializeApp(valbeNoApp);
            ValbeNoApp.initializeInBackground(valbeNoApp);
        } catch (Exception e) {
            // Only Exception is caught; an Error still propagates out of the coroutine.
            Log.e("ValbeNoApp", "Background initialization error", e);
        }
        return p4.D.a;
    }
}
