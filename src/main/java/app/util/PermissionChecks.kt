package app.util

import android.content.Context
import android.os.Build
import com.valbeno.app.ScreenActionLambda

/**
 * True while the permissions screen has something left to ask for, so the splash, sign-in and
 * onboarding routes go there (StartDestinationLambda), else straight to the dashboard: exact
 * alarms (API 31+), full-screen intents (API 34+), overlay, notifications and the battery exemption.
 */
fun CommonUtils.needsPermissionsScreen(context: Context): Boolean = !(
    (Build.VERSION.SDK_INT < 31 || ScreenActionLambda.exactAlarmCheck(context) == true) &&
        (Build.VERSION.SDK_INT < 34 || ScreenActionLambda.fullScreenCheck(context) == true) &&
        ScreenActionLambda.overlayCheck(context) == true &&
        ScreenActionLambda.notificationCheck(context) == true &&
        ScreenActionLambda.batteryExemptionCheck(context) == true)
