/*
 * Tests the offline queue behind AlarmRepositoryImpl. A repository call writes Room first and then
 * tries the server in a detached step. A failed remote write is stored as a pending item in the
 * same database. OfflineSyncManager replays the pending items for a uid and drops each one the
 * server accepts. Tests open the server only where they need it, so calls made before startStandIn
 * find nothing listening and must queue.
 */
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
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
    /**
     * A file database named valbeno_db, closed after each test. Destructive migration rebuilds it
     * instead of failing when no migration fits its schema.
     */
    private val database = Room.databaseBuilder(context, ValbeNoDatabase::class.java, "valbeno_db")
        .fallbackToDestructiveMigration()
        .build()
    private val storage = SecureStorage(context)
    private val api = SupabaseApi(SupabaseClientManager(storage))
    private val sync = OfflineSyncManager(database.pendingSyncDao(), api, storage)
    private val repository = AlarmRepositoryImpl(database.alarmDao(), api, FirebaseFunctions.getInstance(), sync)

    @After
    fun close() = database.close()

    /**
     * Ids of the items still queued, in the order the DAO returns them.
     */
    private suspend fun queuedIds(): List<String> = database.pendingSyncDao().getAllPending().map { it.id }

    /** Waits for the detached remote step of a repository call. */
    private suspend fun waitUntil(done: suspend () -> Boolean) {
        // Polls up to 100 times at 100 ms, about ten seconds. It returns quietly on timeout,
        // leaving the next assert to fail.
        var waited = 0
        while (!done() && waited++ < 100) delay(100)
    }

    @Test
    fun alarmSavedWhileTheServerIsDownIsQueuedKeptOnAFailedFlushAndSentByTheNext() = runBlocking {
        // 7:05 PM, saved while nothing answers on the Supabase port.
        repository.saveAlarm(Alarm("a1", "u1", 7, 5, false, "Run", false, "", true))
        // The queued item appears only after the detached remote step has failed.
        waitUntil { queuedIds().isNotEmpty() }
        // The queue id joins the action and the alarm id.
        assertEquals(listOf("alarm_upsert_a1"), queuedIds())
        // The local copy is kept while the server is down.
        assertEquals(listOf("Run"), repository.getAlarmsForUser("u1").first().map { it.label })

        sync.syncPending("u1")
        // A flush with nothing listening keeps the item for the next flush.
        assertEquals(listOf("alarm_upsert_a1"), queuedIds())

        testing.startStandIn().use { server ->
            sync.syncPendingOnIo("u1")
            assertEquals(emptyList<String>(), queuedIds())
            val row = server.rows("alarms").single()
            // Hour 7 with isAm false is stored as 19:05, in 24-hour form.
            assertEquals("19:05", row["alarm_time"]!!.jsonPrimitive.content)
            assertEquals("u1", row["uid"]!!.jsonPrimitive.content)
        }
    }

    @Test
    fun endingAnAlarmDeactivatesItHereAndOnTheServer() = runBlocking {
        testing.startStandIn().use { server ->
            repository.saveAlarm(Alarm("a2", "u1", 12, 0, true, "Early", false, "", true))
            // With the server up, the save goes straight through and nothing is queued.
            waitUntil { server.rows("alarms").isNotEmpty() }
            repository.deactivateAlarm("a2")
            assertEquals(emptyList<Alarm>(), repository.getActiveAlarms())
            waitUntil { !server.rows("alarms").single()["is_active"]!!.jsonPrimitive.boolean }
            // Twelve with isAm true is midnight, stored as 00:00.
            assertEquals("00:00", server.rows("alarms").single()["alarm_time"]!!.jsonPrimitive.content)
            assertEquals(false, server.rows("alarms").single()["is_active"]!!.jsonPrimitive.boolean)
            assertEquals(emptyList<String>(), queuedIds())
        }
    }

    @Test
    fun queuedEscapeEventRecordsItAndTakesThePenaltyDownToZeroCoins() = runBlocking {
        // Queued before the server exists, so only the later flush can send it.
        sync.enqueueEscapeEvent("e1", "u2", "rage_quit", 50)
        testing.startStandIn().use { server ->
            server.insert("users", buildJsonObject { put("uid", "u2"); put("coins", 30); put("escape_count", 1) })
            sync.syncPending("u2")
            assertEquals(emptyList<String>(), queuedIds())
            val user = server.rows("users").single()
            // The penalty of 50 on 30 coins stops at 0 instead of going to −20.
            assertEquals(0, user["coins"]!!.jsonPrimitive.int)
            assertEquals(5, user["escape_count"]!!.jsonPrimitive.int)
            // One flush writes the escape event, the coin transaction and the user's totals.
            assertEquals("rage_quit", server.rows("escape_events").single()["escape_type"]!!.jsonPrimitive.content)
            assertEquals("rage_quit_penalty", server.rows("coin_transactions").single()["type"]!!.jsonPrimitive.content)
        }
    }
}
