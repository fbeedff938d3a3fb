/*
 * A coroutine body that writes a coin balance and a daily ad count into an AdsViewModel's UI
 * state. The balance comes from the captured user when there is one; otherwise the state's own
 * balance is kept. The count is the captured dailyAdsWatched. create copies the owner, user and
 * count into a new instance for each continuation, and invoke runs it at once with Unit. The write
 * retries until it lands on unchanged state.
 */
package ads;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import com.valbeno.data.remote.models.UserDto;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class UpdateCoins extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsViewModel owner;
    public final UserDto user;
    public final int dailyAdsWatched;

    public UpdateCoins(AdsViewModel owner, UserDto user, int dailyAdsWatched, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.user = user;
        this.dailyAdsWatched = dailyAdsWatched;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UpdateCoins(this.owner, this.user, this.dailyAdsWatched, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        UpdateCoins coroutine = (UpdateCoins) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;

        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        MutableStateFlow stateFlow;
        Object currentValue;
        do {
            stateFlow = this.owner.mutableState;
            currentValue = stateFlow.getValue();
            AdsUiState currentState = (AdsUiState) currentValue;
            // A null user keeps the current balance. With 120 coins in state and no user, the copy
            // keeps 120; a user holding 50 coins makes it 50.
            int coinBalance = this.user != null ? this.user.getCoins() : currentState.getCoinBalance();
            // dailyAdsWatched is stored as given; no range check is applied.
            int watchesCount = this.dailyAdsWatched;

            currentState = AdsUiState.copy(
                    currentState,
                    coinBalance,
                    false,
                    false,
                    0,
                    watchesCount,
                    null,
                    null,
                    236);

            Object newState = currentState;

            // continue jumps to the loop test, which is always true, so a lost race reads the flow
            // again; break ends the loop once the write succeeds.
            if (!stateFlow.compareAndSet(currentValue, newState)) {
                continue;
            }

            break;
        } while (true);

        return Unit.INSTANCE;
    }
}
