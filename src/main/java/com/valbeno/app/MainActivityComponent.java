/*
 * Entry point through which the activity component injects a MainActivity. It is installed in
 * ActivityComponent and implemented by ValbeNoApp_HiltComponents$ActivityC.
 */
package com.valbeno.app;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = MainActivity.class
)
@InstallIn({
   ActivityComponent.class
})
@GeneratedEntryPoint
public interface MainActivityComponent {
   void injectMainActivity(MainActivity mainActivity);
}
