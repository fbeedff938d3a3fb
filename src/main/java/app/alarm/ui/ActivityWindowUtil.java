/*
 * Static helpers that make an activity turn the screen on or show over the lock screen, plus a
 * factory for a DelegateLastClassLoader. The overlay and summary variants make the same calls as
 * the general Activity method but take the concrete activity type.
 */
package app.alarm.ui;

import android.app.Activity;

import com.valbeno.alarm.AlarmOverlayActivity;
import com.valbeno.alarm.PenaltySummaryActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class ActivityWindowUtil {
    public static void noOp(){};
    public static void turnSummaryScreenOn(PenaltySummaryActivity activity){
        activity.setTurnScreenOn(true);
    };
    public static void turnAlarmScreenOn(AlarmOverlayActivity activity){
        activity.setTurnScreenOn(true);
    };
    public static void showOverLockScreen(Activity activity){
        activity.setShowWhenLocked(true);
    };
    public static DelegateLastClassLoader createClassLoader(ClassLoader parent, String dexSearchPath) {
        return new DelegateLastClassLoader(dexSearchPath, parent);
    }
    public static void showSummaryOverLockScreen(PenaltySummaryActivity activity){
        activity.setShowWhenLocked(true);
    };
    public static void showAlarmOverLockScreen(AlarmOverlayActivity activity){
        activity.setShowWhenLocked(true);
    };
}
