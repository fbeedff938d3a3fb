/*
 * Calls refresh on the captured ProfileViewModel once as a suspend block. create binds a new
 * instance to a continuation, and invoke casts its arguments to CoroutineScope and Continuation2
 * and runs that instance. invokeSuspend makes the call and returns Unit.
 */
package app.profile;

import functions.ContextCallback;
import kotlinx.coroutines.CoroutineScope;
import core.Unit;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class RefreshState extends coroutinebase.SuspendBlock implements ContextCallback {
    public final ProfileViewModel viewModel;

    public RefreshState(ProfileViewModel purchaseViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.viewModel = purchaseViewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RefreshState(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException here if the first argument is not a CoroutineScope.
        RefreshState instance = (RefreshState) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before refresh is reached.
        ResultKt.throwOnFailure(obj);
        this.viewModel.refresh();
        return Unit.INSTANCE;
    }
}
