/*
 * A Hilt entry point installed in the activity component. ActivityInjector casts the overlay
 * activity's component to this type and calls its method to inject the activity's fields.
 */
package app.alarm.ui;

import com.valbeno.alarm.AlarmOverlayActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = AlarmOverlayActivity.class
)
public interface AlarmOverlayEntryPoint {
    void injectAlarmOverlayActivity(AlarmOverlayActivity activity);
}
