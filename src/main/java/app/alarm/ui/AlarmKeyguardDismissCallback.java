/*
 * Receives the outcome of a keyguard dismiss request made for the alarm overlay and forwards it to
 * one of two Kotlin function callbacks. Cancel and error both go to onFailed and success goes to
 * onSucceeded, each wrapped in a DismissResultRunnable and posted through the activity.
 */
package app.alarm.ui;

import android.app.KeyguardManager;
import android.util.Log;

import com.valbeno.alarm.AlarmOverlayActivity;

import kotlin.jvm.functions.Function0;
import app.util.DismissResultRunnable;

public final class AlarmKeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {

    /**
     * The activity is used only to reach runOnUiThread.
     */
    public final AlarmOverlayActivity activity;
    public final Function0 onSucceeded;
    public final Function0 onFailed;

    public AlarmKeyguardDismissCallback(AlarmOverlayActivity activity, Function0 onSucceeded, Function0 onFailed) {
        super();
        this.activity = activity;
        this.onSucceeded = onSucceeded;
        this.onFailed = onFailed;
    }

    @Override
    public final void onDismissCancelled() {
        super.onDismissCancelled();
        Log.d("KEYGUARD", "Keyguard dismiss cancelled!");
        // Each outcome passes its own code: cancel 1, error 3, success 2.
        // Posting to the UI thread lets the callback touch views whichever thread delivered the
        // event.
        activity.runOnUiThread(new DismissResultRunnable(1, onFailed));
    }

    @Override
    public final void onDismissError() {
        super.onDismissError();
        Log.e("KEYGUARD", "Keyguard dismiss error!");
        // Error and cancel share onFailed, and only the code given to DismissResultRunnable tells
        // them apart.
        activity.runOnUiThread(new DismissResultRunnable(3, onFailed));
    }

    @Override
    public final void onDismissSucceeded() {
        super.onDismissSucceeded();
        Log.d("KEYGUARD", "Keyguard dismiss succeeded!");
        activity.runOnUiThread(new DismissResultRunnable(2, onSucceeded));
    }
}
