package app.alarm.ui;

import android.content.Intent;

import com.valbeno.alarm.PenaltySummaryActivity;
import com.valbeno.app.MainActivity;

import app.coroutines.Continuation2;
import app.coroutines.CoroutineSingletons;
import app.coroutines.SuspendLambda;
import app.coroutines.Unit;
import app.functions.ContextCallback;
import app.util.CommonUtils;

import kotlinx.coroutines.CoroutineScope;

/**
 * Leaves the summary screen and returns to MainActivity.
 */
public final class PenaltySummaryNavigationCoroutine extends SuspendLambda implements ContextCallback {

    public final PenaltySummaryActivity activity;

    public PenaltySummaryNavigationCoroutine(PenaltySummaryActivity activity, Continuation2 continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation2) {
        return new PenaltySummaryNavigationCoroutine(this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object continuation2) {
        return ((PenaltySummaryNavigationCoroutine) this.create((CoroutineScope) object, (Continuation2) continuation2)).invokeSuspend(Unit.INSTANCE);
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
