package app.alarm.ui;

import com.valbeno.alarm.PenaltySummaryActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.CommonUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Applies one result to the summary activity's state in a fixed order.
 */
public final class PenaltySummaryStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PenaltySummaryActivity activity;
    public final String message;
    public final int index;

     public PenaltySummaryStateCoroutine(PenaltySummaryActivity activity, String message, int i, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
        this.message = message;
        this.index = i;
    }

    /** The loader's form: built without a continuation and run at once with invoke(). */
    public PenaltySummaryStateCoroutine(PenaltySummaryActivity activity, String message, int i) {
        this(activity, message, i, null);
    }

    public final Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        return new PenaltySummaryStateCoroutine(this.activity, this.message, this.index, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object continuation2) {
        return ((PenaltySummaryStateCoroutine) this.create((CoroutineScope) object, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(object);
        // eventId and escapeCount are updated first. showPenalty is set to false only afterwards,
        // so anything reacting to it sees both values already changed.
        this.activity.eventId.setValue(this.message);
        this.activity.escapeCount.setIntValue(this.index);
        this.activity.showPenalty.setValue(false);
        return Unit.INSTANCE;
    }
}
