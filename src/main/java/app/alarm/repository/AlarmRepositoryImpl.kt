package app.alarm.repository

import app.domain.repository.AlarmRepository
import app.singleton.AlarmMapper
import app.supabase.SupabaseApi
import app.sync.OfflineSyncManager
import com.google.firebase.functions.FirebaseFunctions
import com.valbeno.data.local.AlarmDao
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlarmRepositoryImpl(
    private val alarmDao: AlarmDao,
    private val supabaseApi: SupabaseApi,
    functions: FirebaseFunctions,
    private val offlineSyncManager: OfflineSyncManager
) : AlarmRepository {

    override suspend fun getActiveAlarms(): List<Alarm> =
        alarmDao.getActiveAlarms().map { AlarmMapper.toDomain(it) }

    override suspend fun getAlarmById(id: String): Alarm? =
        alarmDao.getAlarmById(id)?.let { AlarmMapper.toDomain(it) }

    override suspend fun deactivateUserAlarms(userId: String) {
        // A blank user id returns without touching the DAO.
        if (userId.isBlank()) return
        withContext(Dispatchers.IO) {
            alarmDao.deactivateAlarmsForUser(userId)
        }
    }

    /**
     * Runs on the IO dispatcher; the local Room write and the sync queueing both happen off the
     * caller's thread.
     */
    override suspend fun saveAlarm(alarm: Alarm): Unit = withContext(Dispatchers.IO) {
        logd("AlarmRepository", "saveAlarm called with: $alarm")

        val dto = AlarmMapper.toDto(alarm)
        // The local insert comes first and stands even if queueing below fails, so the alarm is
        // saved on the device regardless of sync state.
        alarmDao.insertAlarm(dto)

        try {
            // Push the upsert to Supabase via the OfflineSyncManager
            if (alarm.isActive) {
                offlineSyncManager.queueAlarmUpsert(dto)
            } else {
                // If inactive, we should delete alarm (queueAlarmDelete)
                offlineSyncManager.queueAlarmDelete(alarm.id)
            }
        } catch (e: Exception) {
            // Queueing errors are logged and swallowed; saveAlarm never throws for a sync failure.
            logd("AlarmRepository", "Failed to queue alarm sync: ${e.message}")
        }
    }
}
