/*
 * A javax.inject.Provider with no state of its own: each get delegates to Hilt's static factory
 * for the activity-retained lifecycle.
 */
package com.valbeno.app;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

public final class ActivityRetainedLifecycleProvider implements javax.inject.Provider {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
