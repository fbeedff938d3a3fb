/*
 * Checks that AlarmSession's penalty can be claimed only once per session and that restarting an
 * ended session id leaves it ended.
 */
package app.alarm.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmSessionTest {
    @Test
    fun penaltyIsClaimedOncePerSessionAndEndsItsRestart() {
        AlarmSession.startSession("s1")
        assertTrue(AlarmSession.claimPenalty("s1"))
        assertFalse(AlarmSession.claimPenalty("s1"))
        AlarmSession.endSession()
        // Starting s1 again after endSession must not reactivate it: the session stays ended and
        // inactive.
        AlarmSession.startSession("s1")
        assertFalse(AlarmSession.active)
        assertTrue(AlarmSession.ended)
    }
}
