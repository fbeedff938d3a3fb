/*
 * Owns the ringing and the ends of a ring seen from the service's side. onStartCommand has three
 * branches: ACTION_STOP silences and deactivates the alarm and stops the service,
 * ACTION_RING_DISMISSED runs handleRageQuit, and any other intent starts a ring by going
 * foreground, choosing speech or tone in a coroutine and opening the overlay. handleRageQuit
 * applies the penalty locally, reports it to the server or the offline queue, then broadcasts a
 * close to the overlay and stops. ringtone, tts, soundJob and the handler's delayed repeats form
 * the sound state that stopRinging always clears.
 */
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
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.alarm.repository.AlarmRepository
import app.alarm.ui.AlarmServiceEntryPoint
import app.alarm.ui.AlarmSession
import app.alarm.ui.deactivateOnStop
import com.valbeno.data.remote.models.EscapeEventRecord
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import io.github.jan.supabase.gotrue.auth
import java.util.UUID
import kotlinx.coroutines.withContext
import storage.SecureStorage
import app.supabase.SupabaseApi
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import app.supabase.SupabaseClientManager

/**
 * Rings an alarm that AlarmReceiver started: a foreground service with its notification, the
 * alarm sound (a voice alarm's message spoken, else the default tone), and the ring overlay opened
 * for the alarm. ACTION_STOP silences it and ends the service.
 */
class AlarmService : Service(), GeneratedComponentManager<Any> {

    /**
     * As lateinit fields they throw if read before being set; alarmRepository is first read in the
     * sound job, the other two in handleRageQuit.
     */
    lateinit var alarmRepository: AlarmRepository
    lateinit var supabaseClientManager: SupabaseClientManager
    lateinit var supabaseApi: SupabaseApi

    private val componentManager by lazy { ServiceComponentManager(this) }
    private var ringtone: Ringtone? = null
    private var tts: TextToSpeech? = null
    /**
     * Picks and starts the sound; a new ring and stopRinging both cancel it.
     */
    private var soundJob: Job? = null
    /**
     * Carries the one-second repeats of the spoken message; stopRinging removes all of its
     * callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The ringing alarm's id, kept so ACTION_STOP and handleRageQuit can deactivate it; null until
     * the first ring starts.
     */
    private var alarmId: String? = null

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as AlarmServiceEntryPoint).injectAlarmService(this)
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // ACTION_STOP comes from the overlay's endRing and confirmRageQuit.
        if (intent?.action == "ACTION_STOP") {
            stopRinging()
            // With no ring started yet, alarmId is null and nothing is deactivated.
            val id = alarmId
            if (id != null) {
                // The deactivation runs in its own IO scope, not tied to the service, so it goes
                // on after stopSelf.
                CoroutineScope(Dispatchers.IO + NonCancellable).launch { deactivateOnStop(id) }
            }
            // STOP_FOREGROUND_REMOVE takes down the ringing notification with the foreground
            // state; START_NOT_STICKY keeps the system from restarting the stopped service.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        if (intent?.action == "ACTION_RING_DISMISSED") {
            // The ringing notification was swiped away: the ring is abandoned (a rage quit).
            CoroutineScope(Dispatchers.IO + NonCancellable).launch { handleRageQuit() }
            // The service keeps running here; handleRageQuit stops it once it has finished.
            return START_NOT_STICKY
        }
        // A missing id becomes empty and a missing label becomes Alarm; both reach the overlay and
        // the notification.
        val id = intent?.getStringExtra("EXTRA_ALARM_ID") ?: ""
        val label = intent?.getStringExtra("EXTRA_ALARM_LABEL") ?: "Alarm"
        alarmId = id
        // The session key here is the alarm id, while the overlay starts its own session under a
        // fresh event id.
        AlarmSession.startSession(id)
        val overlay = Intent().setClassName(this, "com.valbeno.alarm.AlarmOverlayActivity").apply {
            putExtra("ALARM_ID", id)
            putExtra("ALARM_LABEL", label)
            // NEW_TASK lets a service start an activity; CLEAR_TOP clears anything above an
            // overlay already in that task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val notification = buildNotification(label, overlay)
        // From API 29 the foreground type is passed explicitly as media playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // A repeated start cancels the earlier sound choice before making a new one.
        soundJob?.cancel()
        soundJob = MainScope().launch {
            // The alarm is read on IO; any exception counts as no alarm and falls back to the
            // tone.
            val alarm = try { withContext(Dispatchers.IO) { alarmRepository.getAlarmById(id) } } catch (e: Exception) { null }
            // Speech only for a voice alarm with a non-blank message; a voice alarm with a blank
            // message rings the tone.
            if (alarm != null && alarm.isVoiceAlarm && alarm.ttsMessage.isNotBlank()) startSpeaking(alarm.ttsMessage) else startRinging()
        }
        // Opened directly here as well as through the notification's full-screen intent.
        startActivity(overlay)
        // START_STICKY lets the system recreate the service after it is killed, with a null
        // intent, which takes this ring branch with an empty id.
        return START_STICKY
    }

    /** The app was swiped away from recents while the alarm rang: a rage quit too. */
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Only while a session is active and not ended, so a ring that has already ended is not
        // penalized again.
        if (AlarmSession.active && !AlarmSession.ended) {
            CoroutineScope(Dispatchers.IO + NonCancellable).launch { handleRageQuit() }
        }
        super.onTaskRemoved(rootIntent)
    }

    /**
     * A ring left without winning or a TickPass: once per session, +4 escapes and up to 50 coins
     * (locally, then on the server or the offline queue), kept as the pending penalty; the overlay
     * is told to close and open the penalty summary (AppBroadcastReceiver kind 0), and the service
     * ends.
     */
    suspend fun handleRageQuit() {
        // The ended check and the claim together let only the first trigger, notification swipe or
        // task removal, apply the penalty.
        if (AlarmSession.ended || !AlarmSession.claimPenalty("")) return
        AlarmSession.endSession()
        val storage = SecureStorage(applicationContext)
        // A fresh id for the escape record and the pending penalty, separate from the overlay's
        // event id.
        val eventId = UUID.randomUUID().toString()
        val coins = storage.getCoins()
        // Example: 30 coins give a penalty of 30 and a balance of 0; 120 coins give 50 and 70. The
        // balance never goes below zero.
        val penalty = minOf(50, coins)
        val newCoins = maxOf(0, coins - 50)
        storage.setCoins(newCoins)
        // Local fallback of stored escapes plus four; the server's count replaces it when the user
        // row is read.
        var escapeCount = storage.getEscapeCount() + 4
        val userId = supabaseClientManager.supabaseClient.auth.currentUserOrNull()?.id ?: storage.getUserId()
        if (userId != null) {
            val offline = EntryPointAccessors.fromApplication(applicationContext, AppEntryPoint::class.java).offlineSyncManager()
            try {
                // Example: a server count of 6 makes the saved and broadcast count 10, whatever
                // was stored locally.
                supabaseApi.getUser(userId)?.let { escapeCount = it.escapeCount + 4 }
                val logged = supabaseApi.insertEscapeEventRecord(
                    EscapeEventRecord(id = eventId, uid = userId, escapeType = "rage_quit", escapedCount = 4, coinPenalty = penalty)
                )
                // Adds the 4 escapes and writes the already reduced balance on the server.
                supabaseApi.updateUserEscapeAndCoins(userId, 4, newCoins)
                // A coin transaction is written only when coins were actually taken.
                if (penalty > 0) {
                    supabaseApi.insertCoinTransactionDetailed(userId = userId, amount = -penalty, type = "rage_quit_penalty",
                        description = "Rage quit penalty -$penalty coins", balanceAfter = newCoins)
                }
                // An escape record the server did not take is queued for later sync; an exception
                // in any server call queues it too, even after earlier calls went through.
                if (!logged) offline.enqueueEscapeEvent(eventId, userId, "rage_quit", penalty)
            } catch (e: Exception) {
                offline.enqueueEscapeEvent(eventId, userId, "rage_quit", penalty)
            }
        }
        // Without a user id the count stays the local one and nothing is sent or queued.
        storage.setEscapeCount(escapeCount)
        // The pending penalty is saved whether or not an overlay receives the broadcast.
        getSharedPreferences("ValbeNoPrefs", Context.MODE_PRIVATE).edit()
            .putString("pending_penalty_event_id", eventId)
            .putInt("pending_penalty_escape_count", escapeCount)
            .apply()
        alarmId?.let { deactivateOnStop(it) }
        // The broadcast and the sound and foreground teardown run on the main thread, where the
        // ringtone and TextToSpeech were created.
        withContext(Dispatchers.Main) {
            // setPackage limits delivery to this app, whose overlay registers a receiver for this
            // action.
            sendBroadcast(Intent("com.valbeno.alarm.ACTION_CLOSE_OVERLAY").setPackage(packageName)
                .putExtra("EXTRA_EVENT_ID", eventId).putExtra("EXTRA_ESCAPE_COUNT", escapeCount))
            stopRinging()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
    }

    override fun onDestroy() {
        stopRinging()
        super.onDestroy()
    }

    private fun buildNotification(label: String, overlay: Intent): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every ring; the platform accepts a channel being created again, and
        // IMPORTANCE_HIGH lets the notification alert.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Alarms", NotificationManager.IMPORTANCE_HIGH)
        )
        // Request codes 0 and 1 keep the open and dismiss PendingIntents apart;
        // FLAG_UPDATE_CURRENT refreshes the extras for the current alarm.
        val open = PendingIntent.getActivity(
            this, 0, overlay, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Swiping the notification away abandons the ring: handleRageQuit, which then asks the
        // overlay to close (AppBroadcastReceiver kind 0).
        val close = PendingIntent.getService(
            this, 1, Intent(this, AlarmService::class.java).setAction("ACTION_RING_DISMISSED"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The full-screen intent opens the overlay, and the delete intent fires when the
        // notification is swiped away.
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
        // A tone already playing is left alone.
        if (ringtone?.isPlaying == true) return
        // Without a default alarm sound the default ringtone is used; if getRingtone gives null,
        // nothing plays.
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        ringtone = RingtoneManager.getRingtone(this, uri)?.apply {
            audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
            // Looping exists from API 28; on older releases the tone is not set to loop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) isLooping = true
            play()
        }
    }

    /** A voice alarm speaks its message instead of the tone, again a second after each reading. */
    private fun startSpeaking(message: String) {
        // A second call while speech exists is ignored.
        if (tts != null) return
        tts = TextToSpeech(this) { status ->
            if (status != TextToSpeech.SUCCESS) return@TextToSpeech startRinging()
            tts?.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {}
                override fun onDone(utteranceId: String?) {
                    // Each finished reading schedules the next one a second later on the main
                    // thread; stopRinging removes the pending one.
                    mainHandler.postDelayed({ speak(message) }, 1000L)
                }
                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {}
            })
            speak(message)
        }
    }

    private fun speak(message: String) {
        // QUEUE_FLUSH replaces anything still queued, so repeats never pile up.
        tts?.speak(message, TextToSpeech.QUEUE_FLUSH, null, "alarm_voice")
    }

    private fun stopRinging() {
        // Cancelling soundJob first stops a sound from starting after this, and clearing the
        // handler drops any repeat still waiting.
        soundJob?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        tts?.stop()
        tts?.shutdown()
        tts = null
        ringtone?.stop()
        ringtone = null
    }

    companion object {
        private const val CHANNEL_ID = "alarm_channel"
        private const val NOTIFICATION_ID = 1
    }
}
