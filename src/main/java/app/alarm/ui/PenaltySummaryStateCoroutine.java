/*
 * A suspend lambda that loads an event id and an escape count into the summary activity's state
 * holders and clears its showPenalty flag. create copies all three captured values into a new
 * instance with the given continuation, and invoke(scope, continuation) runs that copy. invoke()
 * runs the body on this instance with no continuation. The body writes the state and returns Unit
 * without suspending.
 */
package app.alarm.ui;

import com.valbeno.alarm.PenaltySummaryActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PenaltySummaryStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PenaltySummaryActivity activity;
    public final String eventId;
    public final int escapeCount;

    public PenaltySummaryStateCoroutine(PenaltySummaryActivity activity, String eventId, int escapeCount, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.eventId = eventId;
        this.escapeCount = escapeCount;
    }

    /** The loader's form: built without a continuation and run at once with invoke(). */
    public PenaltySummaryStateCoroutine(PenaltySummaryActivity activity, String eventId, int escapeCount) {
        this(activity, eventId, escapeCount, null);
    }

    public final Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The scope object is dropped; only the captured values and the continuation carry over.
        return new PenaltySummaryStateCoroutine(this.activity, this.eventId, this.escapeCount, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((PenaltySummaryStateCoroutine) this.create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed result passed in is rethrown before any state is written.
        ResultKt.throwOnFailure(object);
        this.activity.eventId.setValue(this.eventId);
        this.activity.escapeCount.setIntValue(this.escapeCount);
        // This is written after the id and count, so showPenalty turns false only once both new
        // values are in place.
        this.activity.showPenalty.setValue(false);
        return Unit.INSTANCE;
    }
}
