/*
 * Contract for reading and changing the user's alarms. It offers a flow of one user's alarms,
 * one-shot lookups of the active alarms or of one alarm by ID, and save, delete and deactivate
 * operations.
 */
package app.alarm.repository

import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.flow.Flow

/** The user's alarms: kept in Room, sent to Supabase, queued offline when that fails. */
interface AlarmRepository {
    fun getAlarmsForUser(userId: String): Flow<List<Alarm>>
    suspend fun getActiveAlarms(): List<Alarm>
    suspend fun getAlarmById(id: String): Alarm?
    suspend fun saveAlarm(alarm: Alarm)
    suspend fun deleteAlarm(alarmId: String)
    suspend fun deactivateAlarm(alarmId: String)
    suspend fun deactivateUserAlarms(userId: String)
}
