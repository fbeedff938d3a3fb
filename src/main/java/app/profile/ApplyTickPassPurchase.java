/*
 * Applies a finished TickPass purchase to the profile state and then reloads the profile.
 * ProfileViewModel builds it with a null continuation and calls invoke. Because invokeSuspend
 * never suspends, both the write and the refresh call happen before invoke returns. The state is
 * replaced with a compare-and-set loop over ProfileUiState.copy, whose mask says which fields to
 * keep.
 */
package app.profile;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

/**
 * Sets coins, tick passes and the count just bought in the UI state, then refreshes the view model.
 */
public final class ApplyTickPassPurchase extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final int coins;
    public final int tickPasses;
    public final int purchasedCount;
    public final ProfileViewModel viewModel;

    public ApplyTickPassPurchase(ProfileViewModel viewModel, int newCoins, int newTickPasses, int bought, Continuation continuation) {
        // Arity 2 matches Function2; the continuation is null when ProfileViewModel runs it.
        super(2, continuation);
        this.viewModel = viewModel;
        this.coins = newCoins;
        this.tickPasses = newTickPasses;
        this.purchasedCount = bought;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance carries the same view model and the same three values, so it makes the
        // same write.
        return new ApplyTickPassPurchase(this.viewModel, this.coins, this.tickPasses, this.purchasedCount, continuation);
    }

    /**
     * Builds a fresh copy for the given scope and runs it at once; the result is always Unit.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        ApplyTickPassPurchase instance = (ApplyTickPassPurchase) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutableStateFlow stateFlow = this.viewModel.mutableUiState;
        // Retries until compareAndSet wins; the streak and escape slots are passed as 0 here while
        // coins and tick passes take the new values.
        do {
            ProfileUiState currentState = (ProfileUiState) stateFlow.getValue();
            int newCoins = this.coins;
            int newTickPasses = this.tickPasses;
            // Boxed because copy takes purchasedCount as a nullable Integer.
            Integer purchasedCount = new Integer(this.purchasedCount);
            // Mask 13787 has bits 2, 5, 9 and 11 clear, so coins, tickPassCount, tickPassId and
            // purchasedCount are taken. tickPassId becomes null, which ends the running purchase.
            // The 0s passed for streak and escapes are ignored, because bits 3 and 4 are set.
            if (stateFlow.compareAndSet(currentState, ProfileUiState.copy(currentState, null, null, newCoins, 0, 0, newTickPasses, false, false, null, null, null, purchasedCount, null, null, 13787))) {
                break;
            }
        } while (true);

        // Runs only after the state write has landed, so the refresh starts from the new values.
        this.viewModel.refresh();
        return Unit.INSTANCE;
    }
}
