/*
 * Restores alarm schedules after the device boots. Injected fields are filled through a Hilt entry
 * point, then an IO coroutine loads active alarms from the repository and hands each to the
 * scheduler, while goAsync keeps the broadcast open until that work ends.
 */
package com.valbeno.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm.repository.AlarmRepository
import app.alarm.ui.AlarmScheduler
import app.alarm.ui.BootReceiverEntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BootReceiver : BroadcastReceiver() {

    @Inject lateinit var alarmRepository: AlarmRepository
    @Inject lateinit var alarmScheduler: AlarmScheduler

    override fun onReceive(context: Context, intent: Intent) {
        // Other broadcast actions return before any injection happens.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        // Field injection as Hilt's generated receiver base does it.
        EntryPoints.get(context.applicationContext, BootReceiverEntryPoint::class.java).injectBootReceiver(this)
        // Without goAsync the broadcast counts as finished when onReceive returns, while the
        // coroutine may still be running.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val repo = alarmRepository
                val scheduler = alarmScheduler
                val alarms = repo.getActiveAlarms()
                for (alarm in alarms) {
                    // Only active alarms are rescheduled after a reboot.
                    if (alarm.isActive) {
                        scheduler.schedule(alarm)
                    }
                }
            } finally {
                // Runs even if loading or scheduling throws.
                pending.finish()
            }
        }
    }
}
