package app.alarm.ui;

import android.content.Intent;

import com.valbeno.alarm.PenaltySummaryActivity;
import com.valbeno.app.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.CommonUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Leaves the summary screen and returns to MainActivity.
 */
public final class PenaltySummaryNavigationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PenaltySummaryActivity activity;

    public PenaltySummaryNavigationCoroutine(PenaltySummaryActivity activity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    /** PenaltyClearCoroutine's form: built without a continuation and run at once with invoke(). */
    public PenaltySummaryNavigationCoroutine(PenaltySummaryActivity activity) {
        this(activity, null);
    }

    public final Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        return new PenaltySummaryNavigationCoroutine(this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object continuation2) {
        return ((PenaltySummaryNavigationCoroutine) this.create((CoroutineScope) object, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.unwrapResultOrThrow(object);
        Intent intent = new Intent(this.activity, MainActivity.class);
        // 268468224 is 0x10000000 + 0x8000, NEW_TASK plus CLEAR_TASK. MainActivity starts as the
        // only activity in a fresh task.
        intent.setFlags(268468224);
        this.activity.startActivity(intent);
        // Finishing comes after the start request, so the summary screen closes only once the
        // launch has been requested.
        this.activity.finish();

        return Unit.INSTANCE;
    }
}
