/*
 * A coroutine body whose two numbers are fixed when the instance is built and carried by create
 * into every new instance bound to a fresh continuation. invoke builds one and runs it at once
 * with Unit. invokeSuspend writes the owner's state in one pass without suspending, retrying the
 * compare-and-set until no other writer got in between.
 */
package ads;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Copies the coin balance and the count of ads watched today into the ads UI state. Neither is
 * checked: the count may exceed the daily maximum, and the balance may be zero or negative.
 */
public final class UpdateProgress extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsViewModel owner;
    public final int coinBalance;
    public final int dailyAdsWatched;

    public UpdateProgress(AdsViewModel owner, int coinBalance, int dailyAdsWatched, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.coinBalance = coinBalance;
        this.dailyAdsWatched = dailyAdsWatched;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UpdateProgress(this.owner, this.coinBalance, this.dailyAdsWatched, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        UpdateProgress coroutine = (UpdateProgress) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;

        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);

        MutableStateFlow stateFlow;
        Object value;
        AdsUiState currentState;
        do {
            stateFlow = this.owner.mutableState;
            Object currentValue = stateFlow.getValue();
            currentState = (AdsUiState) currentValue;

            // Each attempt copies the latest state with the captured numbers, for example balance
            // 40 and count 3, so after a lost race the rebuilt copy starts from the other writer's
            // state.
            currentState = AdsUiState.copy(
                    currentState,
                    this.coinBalance,
                    false,
                    false,
                    0,
                    this.dailyAdsWatched,
                    null,
                    null,
                    238);

            // The loop ends only when compareAndSet finds the flow still holding the value read on
            // this pass.
            value = currentValue;
        } while (!stateFlow.compareAndSet(value, currentState));

        return Unit.INSTANCE;
    }
}
