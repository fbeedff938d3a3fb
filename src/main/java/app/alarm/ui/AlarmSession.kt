package app.alarm.ui

import android.util.Log
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

object AlarmSession {
    @Volatile
    var active: Boolean = false

    @Volatile
    var ended: Boolean = false

    @Volatile
    var stopping: Boolean = false

    @Volatile
    var paused: Boolean = false

    @Volatile
    var emergency: Boolean = false

    /** Per-session claim token. Prevents duplicate penalty claims.
     *  Reset when a new session starts. */
    val penaltyClaimed = AtomicBoolean(false)

    /** Set of sessionIds that already successfully claimed the penalty. */
    val claimedSessionIds = Collections.synchronizedSet(HashSet<String>())

    /**
     * Starting again while already active resets nothing. A session that already claimed its
     * penalty is ended at once.
     */
    fun startSession(sessionId: String) {
        // If this session already claimed its penalty, end it and keep the claim state
        if (sessionId.isNotBlank() && claimedSessionIds.contains(sessionId)) {
            Log.d("SESSION", "Alarm session $sessionId already claimed penalty — startSession preserving claim state")
            active = false
            ended = true
            emergency = false
            return
        }

        if (!active) {
            active = true
            ended = false
            emergency = false
            stopping = false
            penaltyClaimed.set(false)
            Log.d("SESSION", "Alarm session started for $sessionId")
        }
    }

    /**
     * Atomically claim the penalty for this session.
     * Returns true only for the first caller per sessionId.
     */
    fun claimPenalty(sessionId: String): Boolean {
        // The id is recorded even when the flag swap fails. Both must succeed.
        if (sessionId.isNotBlank()) {
            val added = claimedSessionIds.add(sessionId)
            val flagSet = penaltyClaimed.compareAndSet(false, true)
            return added && flagSet
        }
        // A blank id falls back to the per-session flag alone.
        return penaltyClaimed.compareAndSet(false, true)
    }

    /**
     * This leaves stopping, paused and the claim state unchanged.
     */
    fun endSession() {
        active = false
        ended = true
        emergency = false

        Log.d("SESSION", "Alarm session ended")
    }

    fun isEnded(): Boolean = ended

    fun isActive(): Boolean = active

    /** Ends the session when the game runner leaves; stopping the alarm service is the caller's. */
    fun finish(stopAlarmService: Boolean) = endSession()
}
