/*
 * A suspend lambda that leaves the penalty summary by starting MainActivity in a fresh task and
 * finishing the summary activity. invoke(scope, continuation) makes a copy through create and runs
 * that copy's invokeSuspend. invoke() with no arguments runs the body directly on this instance.
 * The body never suspends.
 */
package app.alarm.ui;

import android.content.Intent;

import com.valbeno.alarm.PenaltySummaryActivity;
import com.valbeno.app.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PenaltySummaryNavigationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PenaltySummaryActivity activity;

    public PenaltySummaryNavigationCoroutine(PenaltySummaryActivity activity, Continuation continuation) {
        super(2, continuation);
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
    public final Continuation create(Object object, Continuation continuation) {
        // Only the activity carries over to the copy, and the scope argument is ignored.
        return new PenaltySummaryNavigationCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((PenaltySummaryNavigationCoroutine) this.create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed result passed in is rethrown before any navigation starts.
        ResultKt.throwOnFailure(object);
        Intent intent = new Intent(this.activity, MainActivity.class);
        // NEW_TASK plus CLEAR_TASK: MainActivity starts as the only activity in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        // The summary activity is finished right after the start request, so it does not stay open
        // behind MainActivity.
        this.activity.finish();

        return Unit.INSTANCE;
    }
}
