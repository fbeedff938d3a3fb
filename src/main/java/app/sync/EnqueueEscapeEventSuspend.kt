/*
 * Queues a pending escape event as an ESCAPE_EVENT row keyed by "escape_event_" plus eventId. Its
 * JSON payload carries the event id, uid, escape type, a fixed count delta and the given coin
 * penalty.
 */
package app.sync

import android.util.Log
import com.valbeno.data.local.EscapeSyncPayload
import com.valbeno.data.local.PendingSyncEntity
import kotlinx.coroutines.CoroutineScope

class EnqueueEscapeEventSuspend(
    private val manager: OfflineSyncManager,
    private val eventId: String,
    private val uid: String,
    private val escapeType: String,
    private val coinPenalty: Int
) : suspend (CoroutineScope) -> Int {
    /**
     * The delta is 4 for every event queued here, and the log below prints it as "+4".
     */
    private val escapeCountDelta: Int = 4

    override suspend fun invoke(scope: CoroutineScope): Int {
        val json = manager.json
        val payload = EscapeSyncPayload(eventId, uid, escapeType, escapeCountDelta, coinPenalty)
        val payloadJson = json.encodeToString(EscapeSyncPayload.serializer(), payload)
        val entity = PendingSyncEntity("escape_event_" + eventId, "ESCAPE_EVENT", payloadJson)
        manager.pendingSyncDao.insertOrReplace(entity)
        // The log puts a minus sign before the penalty, so coinPenalty 10 prints as "penalty:
        // -10". The value stored in the payload is unchanged.
        return Log.d(
            "OfflineSyncManager",
            "Enqueued pending escape event: " + eventId + " (type: " + escapeType +
                ", delta: +" + escapeCountDelta + ", penalty: -" + coinPenalty + ")"
        )
    }
}
