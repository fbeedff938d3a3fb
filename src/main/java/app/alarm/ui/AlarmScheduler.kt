/*
 * Contract for arming and disarming the system alarm of one Alarm.
 */
package app.alarm.ui

import com.valbeno.domain.model.Alarm

/** Sets and cancels the system alarm of an [Alarm]. */
interface AlarmScheduler {
    fun schedule(alarm: Alarm)
    fun cancel(alarm: Alarm)
}
