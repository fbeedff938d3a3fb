/*
 * Reacts to broadcasts in one of several modes chosen by initialKindMarker, with
 * initialRootContract as the object each mode casts and acts on. The no-argument constructor
 * selects mode 3, and the o0_2 constructor selects mode 2 and stores its argument. register() adds
 * this receiver for connectivity changes. Mode 3 then waits for a connected network, enqueues a
 * task with no delay, unregisters and clears initialRootContract, so it acts once. The other modes
 * pass the intent to c_2.g, log by action, redispatch to matching receivers, or set a flag on
 * screen events.
 */
package app.alarm.ui

import C1.v_2
import T1.c_2
import a3.J0_2
import a3.o0_2
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.android.gms.ads.internal.util.zzcm
import com.google.android.gms.ads.internal.util.zzt
import com.google.android.gms.internal.measurement.zzpg
import com.google.firebase.iid.FirebaseInstanceId
import java.util.ArrayList

    constructor(
    ) {
        // initialRootContract is not assigned here, and while it is null, mode 3 stops at its
        // null-safe cast without doing anything.
        initialKindMarker = 3
    }

    constructor(
        measurementService: o0_2,
    ) {
        // Mode 2 casts initialRootContract back to the o0_2 stored here.
        initialKindMarker = 2
        initialRootContract = measurementService
    }

    /**
     * The owner is cast to J0_2, so this fails unless initialRootContract already holds one.
     */
    fun register() {
        // Logging happens only when FirebaseInstanceId debug logging is enabled.
        if (FirebaseInstanceId.isDebugLogEnabled()) {
            Log.d(
                "FirebaseInstanceId",
                "Connectivity change received registered"
            )
        }
        // The filter holds only the connectivity change action, which is the broadcast mode 3
        // reacts to.
        var intentFilter =
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (initialRootContract as J0_2).a()
            .run { registerReceiver(this@AppBroadcastReceiver, intentFilter) }
    }

            /**
             * A null intent is skipped, and otherwise the intent is passed to g on the c_2 owner.
             */
            1 -> {
                intent?.run {
                    (initialRootContract as c_2).g(this)
                }
            }

            2 -> {
                (initialRootContract as o0_2).run {
                    // A null intent or a null action only logs and does nothing else.
                    if (intent == null) {
                        o0_2.d(s)
                        s.s.f("App receiver called with null intent")
                    } else {
                        val action = intent.action
                        if (action == null) {
                            o0_2.d(s)
                            s.s.f("App receiver called with null action")
                        } else {
                            // Only the triggers action has its own handling, and every other
                            // non-null action is logged as unknown.
                            when (action) {
                                "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                                    // The task is queued only when both checks pass. Otherwise the
                                    // trigger action is dropped without logging.
                                    if (zzpg.zza() && q.z(
                                            null,
                                            a3.y_2.D0
                                        )
                                    ) {
                                        o0_2.d(s)
                                        s.x.f("App receiver notified triggers are available")
                                        o0_2.d(t)
                                        // A new v_2 built with 7 gets its b set to this o0_2
                                        // before being passed to t.A.
                                        t.A(
                                            v_2(7).also { task ->
                                                task.b = this
                                            }
                                        )
                                    }
                                }

                                else -> {
                                    o0_2.d(s)
                                    s.s.f("App receiver called with unknown action")
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                (initialRootContract as J0_2?)?.run {
                    var connMgr =
                        (a().getSystemService("connectivity") as ConnectivityManager?)
                    // A missing ConnectivityManager is treated the same as having no network.
                    val activeNetwork: NetworkInfo? = connMgr?.getActiveNetworkInfo()
                    // Sync starts only when a network is connected. Otherwise the receiver stays
                    // registered and waits for the next change.
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        if (FirebaseInstanceId.isDebugLogEnabled()) {
                            Log.d(
                                "FirebaseInstanceId",
                                "Connectivity changed. Starting background sync."
                            )
                        }
                        ((initialRootContract as J0_2).d as FirebaseInstanceId).enqueueTaskWithDelaySeconds(
                            initialRootContract as J0_2,
                            0L,
                        )
                        (initialRootContract as J0_2).a().unregisterReceiver(this@AppBroadcastReceiver)
                        // Cleared after unregistering, so a late broadcast meets the null-safe
                        // cast above and does nothing.
                        initialRootContract = null
                    }
                }
            }

            4 -> {
                // The owner stays locked while matching and while the matched receivers run.
                synchronized(initialRootContract as zzcm) {
                    val arrayList = ArrayList<BroadcastReceiver?>()
                    // Each key in b is cast to a BroadcastReceiver, and each value to the
                    // IntentFilter tested against the intent's action.
                    for ((key, value) in (initialRootContract as zzcm).b) {
                        // Throws if the intent is null.
                        if ((value as IntentFilter).hasAction(intent!!.action)) {
                            // Keys must be non-null, because a null key is added as null and the
                            // dispatch loop's !! then throws.
                            arrayList.add(
                                key?.run {
                                    key as BroadcastReceiver
                                }
                            )
                        }
                    }
                    // Matches are collected first and dispatched afterwards, so the map b is not
                    // being iterated while the receivers run.
                    arrayList.run {
                        // The size is read once before dispatching, and receivers run in the order
                        // their keys matched.
                        var size = size
                        for (i in 0 until size) {
                            get(i)!!.onReceive(context, intent)
                        }
                    }
                }
            }

            else -> {
                // USER_PRESENT sets e to true and SCREEN_OFF sets it to false. Other actions leave
                // e unchanged, and a null intent throws.
                if ("android.intent.action.USER_PRESENT" == intent!!.action) {
                    (initialRootContract as zzt).e = true
                } else if ("android.intent.action.SCREEN_OFF" == intent.action) {
                    (initialRootContract as zzt).e = false
                }
            }
