/*
 * A context-available listener that performs Hilt field injection for one of two activities,
 * chosen by kind: 0 for the alarm overlay, and any other value for the game runner. It casts the
 * activity's generatedComponent() to the matching entry point interface and calls its inject
 * method.
 */
package app.alarm.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valbeno.alarm.AlarmOverlayActivity;
import com.valbeno.alarm.GameRunnerActivity;

import dagger.hilt.internal.UnsafeCasts;

public final class ActivityInjector implements OnContextAvailableListener {

    public final int kind;
    public final ComponentActivity host;

    public ActivityInjector(ComponentActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (kind == 0) {
            AlarmOverlayActivity activity = (AlarmOverlayActivity) host;
            // The flag is set before injecting, so a repeated context-available event does not
            // inject a second time.
            if (!activity.componentInitialized) {
                activity.componentInitialized = true;
                ((AlarmOverlayEntryPoint) activity.generatedComponent()).injectAlarmOverlayActivity((AlarmOverlayActivity) UnsafeCasts.unsafeCast(activity));
            }
        } else {
            GameRunnerActivity activity = (GameRunnerActivity) host;
            if (!activity.injected) {
                activity.injected = true;
                ((GameRunnerEntryPoint) activity.generatedComponent()).injectGameRunnerActivity((GameRunnerActivity) UnsafeCasts.unsafeCast(activity));
            }
        }

    }
}
