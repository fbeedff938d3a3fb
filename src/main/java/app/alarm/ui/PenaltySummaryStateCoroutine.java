package app.alarm.ui;

import com.valbeno.alarm.PenaltySummaryActivity;

import app.coroutines.Continuation2;
import app.coroutines.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.coroutines.Unit;
import app.functions.ContextCallback;
import app.util.CommonUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Applies one result to the summary activity's state in a fixed order.
 */
public final class PenaltySummaryStateCoroutine extends SuspendLambda implements ContextCallback {

    public final PenaltySummaryActivity activity;
    public final String message;
    public final int index;

     public PenaltySummaryStateCoroutine(PenaltySummaryActivity activity, String message, int i, Continuation2 continuation2) {
        super(2, continuation2);
        this.activity = activity;
        this.message = message;
        this.index = i;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation2) {
        return new PenaltySummaryStateCoroutine(this.activity, this.message, this.index, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object continuation2) {
        return ((PenaltySummaryStateCoroutine) this.create((CoroutineScope) object, (Continuation2) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(object);
        // eventId and escapeCount are updated first. showPenalty is set to false only afterwards,
        // so anything reacting to it sees both values already changed.
        this.activity.eventId.setValue(this.message);
        this.activity.escapeCount.record(this.index);
        this.activity.showPenalty.setValue(false);
        return Unit.INSTANCE;
    }
}
