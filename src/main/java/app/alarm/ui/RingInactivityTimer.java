/*
 * A 30-second countdown that ticks every second but does nothing on each tick. When it finishes,
 * it tells the alarm overlay activity to start its grace period.
 */
package app.alarm.ui;

import android.os.CountDownTimer;
import android.util.Log;

import com.valbeno.alarm.AlarmOverlayActivity;

public final class RingInactivityTimer extends CountDownTimer {
    public final AlarmOverlayActivity activity;

    public RingInactivityTimer(AlarmOverlayActivity activity) {
        super(30000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        Log.d("RAGEQUIT", "30 seconds inactivity on ring screen — starting 5s grace period timer");
        activity.startGracePeriod();
    }
}
