package com.valbeno.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import app.alarm.repository.AlarmRepository
import app.alarm.ui.AlarmServiceEntryPoint
import app.alarm.ui.AlarmSession
import app.alarm.ui.deactivateOnStop
import app.supabase.SupabaseApi
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import app.supabase.SupabaseClientManager

/**
 * Rings an alarm that AlarmReceiver started: a foreground service with its notification, the
 * alarm sound, and the ring overlay opened for the alarm. ACTION_STOP silences it and ends the
 * service.
 */
class AlarmService : Service(), GeneratedComponentManager<Any> {

    lateinit var alarmRepository: AlarmRepository
    lateinit var supabaseClientManager: SupabaseClientManager
    lateinit var supabaseApi: SupabaseApi

    private val componentManager by lazy { ServiceComponentManager(this) }
    private var ringtone: Ringtone? = null
    private var alarmId: String? = null

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as AlarmServiceEntryPoint).injectAlarmService(this)
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "ACTION_STOP") {
            stopRinging()
            val id = alarmId
            if (id != null) {
                CoroutineScope(Dispatchers.IO + NonCancellable).launch { deactivateOnStop(id) }
            }
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        val id = intent?.getStringExtra("EXTRA_ALARM_ID") ?: ""
        val label = intent?.getStringExtra("EXTRA_ALARM_LABEL") ?: "Alarm"
        alarmId = id
        AlarmSession.startSession(id)
        val overlay = Intent().setClassName(this, "com.valbeno.alarm.AlarmOverlayActivity").apply {
            putExtra("ALARM_ID", id)
            putExtra("ALARM_LABEL", label)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val notification = buildNotification(label, overlay)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        startRinging()
        startActivity(overlay)
        return START_STICKY
    }

    override fun onDestroy() {
        stopRinging()
        super.onDestroy()
    }

    private fun buildNotification(label: String, overlay: Intent): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Alarms", NotificationManager.IMPORTANCE_HIGH)
        )
        val open = PendingIntent.getActivity(
            this, 0, overlay, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Swiping the notification away asks the overlay to close (AppBroadcastReceiver kind 0).
        val close = PendingIntent.getBroadcast(
            this, 1, Intent("com.valbeno.alarm.ACTION_CLOSE_OVERLAY").setPackage(packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(label)
            .setContentText("Start the task to dismiss your alarm")
            .setCategory(Notification.CATEGORY_ALARM)
            .setContentIntent(open)
            .setFullScreenIntent(open, true)
            .setDeleteIntent(close)
            .build()
    }

    private fun startRinging() {
        if (ringtone?.isPlaying == true) return
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        ringtone = RingtoneManager.getRingtone(this, uri)?.apply {
            audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) isLooping = true
            play()
        }
    }

    private fun stopRinging() {
        ringtone?.stop()
        ringtone = null
    }

    companion object {
        private const val CHANNEL_ID = "alarm_channel"
        private const val NOTIFICATION_ID = 1
    }
}
