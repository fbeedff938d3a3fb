/*
 * Listener that injects its MainActivity the first time a context becomes available. It uses the
 * activity's injected flag to skip later calls and casts the activity's component to
 * MainActivityComponent.
 */
package com.valbeno.app;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;

public final class MainActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MainActivity activity;

    public MainActivityInjector(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set before injection runs, so an injection that throws is not retried on a
        // later call.
        if (!activity.injected) {
            activity.injected = true;
            ((MainActivityComponent) activity.generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(activity));
        }
    }
}
