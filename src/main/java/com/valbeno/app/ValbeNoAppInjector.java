/*
 * Lets the singleton component inject dependencies into the application object through one
 * members-injection method.
 */
package com.valbeno.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = ValbeNoApp.class)
@GeneratedEntryPoint
public interface ValbeNoAppInjector {
    void injectValbeNoApp(ValbeNoApp valbeNoApp);
}
