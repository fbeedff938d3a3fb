/*
 * Receives the Mobile Ads SDK callback when initialization finishes and writes the status object's
 * string form to logcat at debug level under the tag "AdMob".
 */
package com.valbeno.app

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Logs the result of the AdMob SDK initialization. */
class AdMobInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        Log.d("AdMob", "AdMob initialized: $initializationStatus")
    }
}
