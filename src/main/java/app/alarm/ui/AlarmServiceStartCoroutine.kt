package app.alarm.ui

import com.valbeno.alarm.AlarmService

/**
 * Only delegates to handleRageQuit.
 */
suspend fun AlarmService.startCoroutine() {
        handleRageQuit()
    }
