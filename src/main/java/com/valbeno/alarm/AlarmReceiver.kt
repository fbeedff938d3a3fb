/*
 * Turns an alarm broadcast into a foreground start of AlarmService, carrying the alarm's id and
 * label across.
 */
package com.valbeno.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id    = intent.getStringExtra("ALARM_ID")
        val label = intent.getStringExtra("ALARM_LABEL")
        Intent(context, AlarmService::class.java).apply {
            action = "ACTION_START"
            // Extras are renamed for the service; a missing extra is forwarded as null.
            putExtra("EXTRA_ALARM_ID", id)
            putExtra("EXTRA_ALARM_LABEL", label)
            context.startForegroundService(this)
        }
    }
}
