/*
 * Holds a lifecycle owner and an observer, and on dispose calls b on the owner's lifecycle with
 * that observer.
 */
package com.valbeno.app;

import androidx.lifecycle.LifecycleOwner;

/**
 * Disposable that removes the observer from the owner's lifecycle when disposed.
 */
public final class LifecycleObserverDisposable implements H.K_2 {
    public final LifecycleOwner lifecycleOwner;
    public final androidx.lifecycle.u_2 observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, F1.d_2 lifecycleObserver) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = lifecycleObserver;
    }

    @Override
    public final void dispose() {
        // The lifecycle is fetched from the owner on each dispose call rather than stored at
        // construction.
        lifecycleOwner.getLifecycle().b(observer);
    }
}
