/*
 * Serves alarms from the local DAO, mapped to domain models through AlarmMapper, and hands
 * deletes, deactivations and saves to helper objects that each receive this repository. The three
 * DAO, Supabase and offline-sync properties are public vals, so those helpers can reach them
 * through the instance they are given.
 */
package app.alarm.repository

import app.singleton.AlarmMapper
import app.supabase.SupabaseApi
import app.sync.OfflineSyncManager
import com.google.firebase.functions.FirebaseFunctions
import com.valbeno.data.local.AlarmDao
import com.valbeno.domain.model.Alarm
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class AlarmRepositoryImpl(
    val alarmDao: AlarmDao,
    val supabaseApi: SupabaseApi,
    functions: FirebaseFunctions,
    val offlineSyncManager: OfflineSyncManager
) : AlarmRepository {

    override suspend fun getActiveAlarms(): List<Alarm> =
        alarmDao.getActiveAlarms().map { AlarmMapper.toDomain(it) }

    override suspend fun getAlarmById(id: String): Alarm? =
        alarmDao.getAlarmById(id)?.let { AlarmMapper.toDomain(it) }

    @Suppress("UNCHECKED_CAST")
    override fun getAlarmsForUser(userId: String): Flow<List<Alarm>> = flow {
        // Each list emitted by the DAO flow goes through MappingFlowCollector into this flow's
        // collector; the cast to FlowCollector<Any?> is what the suppression above covers.
        alarmDao.getAlarmsForUser(userId).collect(MappingFlowCollector(this as FlowCollector<Any?>, 0))
    }

    /**
     * The helper receives this repository instead of separate dependencies.
     */
    override suspend fun deleteAlarm(alarmId: String) = LocalDeleteAlarm(this, alarmId).run()

    /** Deactivates one alarm here and on Supabase (or in the offline queue). */
    override suspend fun deactivateAlarm(alarmId: String) = LocalDeactivateAlarm(this, alarmId).run()

    override suspend fun deactivateUserAlarms(userId: String) {
        // A blank user id returns at once without touching the database.
        if (userId.isBlank()) return
        withContext(Dispatchers.IO) {
            alarmDao.deactivateAlarmsForUser(userId)
        }
    }

    /**
     * Runs on the IO dispatcher: the Room write first, then Supabase, or the offline queue when
     * that fails.
     */
    override suspend fun saveAlarm(alarm: Alarm): Unit = withContext(Dispatchers.IO) {
        Log.d("AlarmRepository", "saveAlarm called with: $alarm")
        // this@AlarmRepositoryImpl is required because inside withContext a bare this is the
        // CoroutineScope.
        LocalInsertAlarm(alarm, this@AlarmRepositoryImpl).run()
    }
}
