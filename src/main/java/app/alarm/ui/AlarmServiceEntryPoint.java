/*
 * A Hilt entry point installed in the service component, with one method that injects the alarm
 * service's fields from that component.
 */
package app.alarm.ui;

import com.valbeno.alarm.AlarmService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ServiceComponent.class})
@OriginatingElement(
        topLevelClass = AlarmService.class
)
public interface AlarmServiceEntryPoint {
    void injectAlarmService(AlarmService service);
}
