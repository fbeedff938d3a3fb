/*
 * Keeps the state of a suspended AlarmOverlayActivity.confirmRageQuit call: label marks where it
 * resumes, and the other fields carry values across resumes.
 */
package app.alarm.ui

import com.valbeno.alarm.AlarmOverlayActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import v4.BaseContinuation

class AlarmOverlayContinuation(
    val activity: AlarmOverlayActivity,
    continuation: Continuation<Any?>?
) : BaseContinuation(continuation) {

    var label: Int = 0
    var result: Any? = null
    var escapeCount: Ref.IntRef? = null
    var eventId: String? = null
    var overlayActivity: AlarmOverlayActivity? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Stores the resumed value and sets label's sign bit, leaving its lower bits intact,
        // before re-entering confirmRageQuit with this same object.
        label = label or Int.MIN_VALUE
        return AlarmOverlayActivity.confirmRageQuit(activity, this)
    }
}
