package app.alarm.ui

import C1.v_2
import T1.c_2
import a3.J0_2
import a3.o0_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import com.google.android.gms.ads.internal.util.zzcm
import com.google.android.gms.ads.internal.util.zzt
import com.google.android.gms.internal.measurement.zzpg
import com.google.firebase.iid.FirebaseInstanceId
import com.valbeno.alarm.AlarmOverlayActivity
import com.valbeno.alarm.PenaltySummaryActivity
import java.util.ArrayList

// The kind marker selects which owner this receiver serves and how it reacts.
class AppBroadcastReceiver : BroadcastReceiver {
    /**
     * Selects the onReceive branch: 0 closes the overlay, 1 forwards to c_2, 2 handles measurement
     * triggers, 3 watches connectivity, 4 fans out to stored receivers, and any other value tracks
     * screen state.
     */
    val initialKindMarker: Int
    /**
     * Each branch casts this owner to its own type. The no-argument constructor leaves it null, so
     * kind 3 does nothing until it is set.
     */
    var initialRootContract: Any? = null

    constructor(
    ) {
        initialKindMarker = 3
    }

    constructor(
        measurementService: o0_2,
    ) {
        initialKindMarker = 2
        initialRootContract = measurementService
    }

    constructor(
        owner: Any?,
        kindMarker: Int,
    ) {
        initialKindMarker = kindMarker
        initialRootContract = owner
    }

    /**
     * The owner is cast to J0_2, so this fails unless initialRootContract already holds one.
     */
    fun register() {
        if (FirebaseInstanceId.isDebugLogEnabled()) {
            Log.d(
                "FirebaseInstanceId",
                "Connectivity change received registered"
            )
        }
        var intentFilter =
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (initialRootContract as J0_2).a()
            .run { registerReceiver(this@AppBroadcastReceiver, intentFilter) }
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        when (initialKindMarker) {
            0 -> {
                // Any other action, or a null intent, is ignored.
                if ((intent?.action) == "com.valbeno.alarm.ACTION_CLOSE_OVERLAY") {
                    Log.d(
                        "AlarmOverlayActivity",
                        "Received ACTION_CLOSE_OVERLAY from notification dismiss — opening penalty and finishing"
                    )
                    val overlay = initialRootContract as AlarmOverlayActivity
                    // Both flags are set first, so they hold even when no event id is found and
                    // only the task is removed.
                    overlay.graceSuppressed = true
                    overlay.rageQuitLocked = true
                    val prefs = overlay.getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE)
                    // Intent extras take priority, with the stored pending values as fallback. If
                    // both are missing, the id is empty and the count is 0.
                    val eventId = intent.getStringExtra("EXTRA_EVENT_ID")
                        ?: prefs.getString("pending_penalty_event_id", "") ?: ""
                    val escapeCount = if (intent.hasExtra("EXTRA_ESCAPE_COUNT")) {
                        intent.getIntExtra("EXTRA_ESCAPE_COUNT", 0)
                    } else {
                        prefs.getInt("pending_penalty_escape_count", 0)
                    }
                    // With a blank id, no penalty screen opens, but the overlay still finishes.
                    if (eventId.isNotBlank()) {
                        val penaltyIntent = Intent(overlay, PenaltySummaryActivity::class.java).apply {
                            putExtra("EXTRA_EVENT_ID", eventId)
                            putExtra("EXTRA_ESCAPE_COUNT", escapeCount)
                            // NEW_TASK starts the screen outside the overlay task, which is
                            // removed next. CLEAR_TOP drops anything above an existing
                            // PenaltySummaryActivity instead of stacking another.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        overlay.startActivity(penaltyIntent)
                    }
                    overlay.finishAndRemoveTask()
                }
            }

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
                    for ((key, value) in (initialRootContract as zzcm).b) {
                        // Throws if the intent is null.
                        if ((value as IntentFilter).hasAction(intent!!.action)) {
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
        }
    }
}
