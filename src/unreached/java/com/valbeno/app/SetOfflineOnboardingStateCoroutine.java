/*
 * Runs as a two-argument coroutine body that moves the view model's mutableUiState to
 * NeedsOnboardingState. invoke makes a fresh instance through create for the same view model and
 * runs its invokeSuspend at once with p4.D.a. That value goes to a.a_2.U, and the state is set
 * afterwards.
 */
package com.valbeno.app;

import kotlinx.coroutines.flow.d4_2;

/**
 * Coroutine body that sets the splash view model's UI state to NeedsOnboardingState. It never returns
 * COROUTINE_SUSPENDED, so it always completes in a single step.
 */
public final class SetOfflineOnboardingStateCoroutine extends v4.i_2 implements D4.e_2 {
    /**
     * Its mutableUiState is read on each run and cast to kotlinx.coroutines.flow.d4_2, and the run
     * fails with ClassCastException if it is anything else.
     */
    public final SplashViewModel viewModel;

    public SetOfflineOnboardingStateCoroutine(SplashViewModel viewModel, t4.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final t4.e_2 create(Object obj, t4.e_2 continuation) {
        // Each run gets a new instance with its own continuation but the same view model.
        return new SetOfflineOnboardingStateCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SetOfflineOnboardingStateCoroutine) create((kotlinx.coroutines.b0_2) coroutineScope, (t4.e_2) continuation)).invokeSuspend(p4.D.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.a_2 coroutineSingletons = u4.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(obj);
        ((d4_2) this.viewModel.mutableUiState).setValue(NeedsOnboardingState.INSTANCE);
        return p4.D.a;
    }
}
