/*
 * Exercises the Room alarm DAO against a database built from the app context. It inserts rows for
 * two users, overwrites one by id, deactivates one user's alarms, and deletes a row, checking what
 * each query returns after each step.
 */
package com.valbeno.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmDaoTest {
    /**
     * fallbackToDestructiveMigration drops and recreates the tables when the schema version does
     * not match, instead of failing.
     */
    private val database = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), ValbeNoDatabase::class.java, "valbeno_db")
        .fallbackToDestructiveMigration()
        .build()
    private val dao = database.alarmDao()

    /**
     * Every row shares the same time and flags; only the id, the user and the active flag vary.
     */
    private fun alarm(id: String, userId: String, isActive: Boolean = true) =
        AlarmEntity(id, userId, 7, 30, true, "Wake", false, "", isActive)

    @After
    fun close() = database.close()

    @Test
    fun savingAgainReplacesTheRowAndDeactivatingAUserLeavesOthersActive() = runBlocking {
        dao.insertAlarm(alarm("a1", "u1"))
        // Same id again: the row is replaced, so u1 ends up with two alarms, Gym and Wake, not
        // three.
        dao.insertAlarm(alarm("a1", "u1").copy(label = "Gym"))
        dao.insertAlarm(alarm("a2", "u1"))
        dao.insertAlarm(alarm("b1", "u2"))
        assertEquals(listOf("Gym", "Wake"), dao.getAlarmsForUser("u1").first().map { it.label })

        // Only u1's rows are switched off, so b1 is the one active alarm left.
        dao.deactivateAlarmsForUser("u1")
        assertEquals(listOf("b1"), dao.getActiveAlarms().map { it.id })

        dao.deleteAlarm("b1")
        // The lookup returns null for an id that has been deleted.
        assertNull(dao.getAlarmById("b1"))
    }
}
