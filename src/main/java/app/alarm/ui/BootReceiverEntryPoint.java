/*
 * A Hilt entry point installed in the singleton component, so its one method injects the boot
 * receiver from application-wide bindings.
 */
package app.alarm.ui;

import com.valbeno.alarm.BootReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = BootReceiver.class
)
@GeneratedEntryPoint
@InstallIn({SingletonComponent.class})
public interface BootReceiverEntryPoint {
    void injectBootReceiver(BootReceiver receiver);
}
