/*
 * Checks AppUtils.findAlarmConflict. It answers a Triple: whether the time clashes with another
 * active alarm and, on a clash, the nearest earlier and later free times. Times clash when they
 * are under ten minutes apart, measured across midnight. The alarm being edited is passed by id,
 * so it is not compared with itself.
 */
package app.ui.helpers

import com.valbeno.domain.model.Alarm
import org.junit.Assert.assertEquals
import org.junit.Test

class AlarmConflictTest {
    private fun alarm(id: String, hour: Int, minute: Int, isAm: Boolean, active: Boolean = true) =
        Alarm(id, "u1", hour, minute, isAm, "Wake", false, "", active)

    @Test
    fun activeAlarmsLessThanTenMinutesApartConflictAndTheNearestFreeTimesAreSuggested() {
        val others = listOf(alarm("a", 7, 5, true))
        // 7:00 AM is 5 minutes from 7:05 AM. The free times sit 10 minutes either side of 7:05:
        // 6:55 AM and 7:15 AM.
        assertEquals(Triple(true, "6:55 AM", "7:15 AM"), AppUtils.findAlarmConflict(7, 0, true, others, null))
        // Distance runs around midnight: 11:55 PM and 12:03 AM are 8 minutes apart.
        assertEquals(true, AppUtils.findAlarmConflict(12, 3, true, listOf(alarm("b", 11, 55, false)), null).first)
        // Exactly ten minutes apart is allowed.
        assertEquals(Triple(false, null, null), AppUtils.findAlarmConflict(7, 15, true, others, null))
    }

    @Test
    fun theEditedAlarmAndInactiveAlarmsAreLeftOut() {
        val alarms = listOf(alarm("a", 7, 5, true), alarm("b", 7, 2, true, active = false))
        // The 7:02 alarm is inactive and "a" is the one being edited, so nothing is left to clash.
        assertEquals(Triple(false, null, null), AppUtils.findAlarmConflict(7, 0, true, alarms, "a"))
    }
}
