/*
 * The Application entry point. After Hilt setup, it starts background start-up work in an app-wide
 * IO scope.
 */
package com.valbeno.app

import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The application. Hilt's injection runs in GeneratedApplicationBase.onCreate; the start-up work
 * (Firebase, then the ads SDK) runs off the main thread in BackgroundInitCoroutine.
 */
@HiltAndroidApp
class ValbeNoApp : GeneratedApplicationBase() {
    /**
     * SupervisorJob keeps one failing child from cancelling the scope or its other children, and
     * IO keeps the work off the main thread.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        @Suppress("UNCHECKED_CAST")
        applicationScope.launch(block = BackgroundInitCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        @JvmStatic
        fun initializeInBackground(app: ValbeNoApp) {
            // AdMobInitListener receives the ads SDK's initialization-complete callback.
            MobileAds.initialize(app, AdMobInitListener())
        }
    }
}
