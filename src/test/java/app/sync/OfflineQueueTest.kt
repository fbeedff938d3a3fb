package app.sync

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.repository.AlarmRepositoryImpl
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import com.google.firebase.functions.FirebaseFunctions
import com.valbeno.data.local.ValbeNoDatabase
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.supabase.SupabaseStandIn
import storage.SecureStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineQueueTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = Room.databaseBuilder(context, ValbeNoDatabase::class.java, "valbeno_db")
        .fallbackToDestructiveMigration()
        .build()
    private val storage = SecureStorage(context)
    private val api = SupabaseApi(SupabaseClientManager(storage))
    private val sync = OfflineSyncManager(database.pendingSyncDao(), api, storage)
    private val repository = AlarmRepositoryImpl(database.alarmDao(), api, FirebaseFunctions.getInstance(), sync)

    @After
    fun close() = database.close()

    private suspend fun queuedIds(): List<String> = database.pendingSyncDao().getAllPending().map { it.id }

    @Test
    fun alarmSavedWhileTheServerIsDownIsQueuedKeptOnAFailedFlushAndSentByTheNext() = runBlocking {
        // 7:05 PM, saved while nothing answers on the Supabase port.
        repository.saveAlarm(Alarm("a1", "u1", 7, 5, false, "Run", false, "", true))
        var waited = 0
        while (queuedIds().isEmpty() && waited++ < 100) delay(100)
        assertEquals(listOf("alarm_upsert_a1"), queuedIds())
        assertEquals(listOf("a1"), repository.getActiveAlarms().map { it.id })

        sync.syncPending("u1")
        assertEquals(listOf("alarm_upsert_a1"), queuedIds())

        SupabaseStandIn.start().use { server ->
            sync.removePendingSync("u1")
            assertEquals(emptyList<String>(), queuedIds())
            val row = server.rows("alarms").single()
            assertEquals("19:05", row["alarm_time"]!!.jsonPrimitive.content)
            assertEquals("u1", row["uid"]!!.jsonPrimitive.content)
        }
    }
}
