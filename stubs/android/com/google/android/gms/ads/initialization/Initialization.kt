// STAND-IN for the Google Mobile Ads SDK's initialization types (not served on Maven Central):
// only the members the app calls.
package com.google.android.gms.ads.initialization

/** The state of each ad adapter after initialization, by adapter name. */
class InitializationStatus(val adapterStatusMap: Map<String, String>) {
    /**
     * The real map holds AdapterStatus objects, not strings.
     */
    override fun toString(): String = "InitializationStatus(adapters=$adapterStatusMap)"
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
