/*
 * Coroutine body that reads the current value of the held state once. It calls the stored callback
 * when that value is a DashboardSignedOutRoute, then finishes without suspending.
 */
package com.valbeno.app;

public final class ConditionalInvokeCoroutine extends v4.i_2 implements D4.e_2 {
    public final D4.a_2 onReady;
    public final H.l1_2 stateFlow;

    public ConditionalInvokeCoroutine(D4.a_2 function0, H.g0_2 state, t4.e_2 continuation) {
        super(2, continuation);
        this.onReady = function0;
        this.stateFlow = state;
    }

    @Override
    public final t4.e_2 create(Object obj, t4.e_2 continuation) {
        // Each new continuation gets a fresh instance sharing the same callback and state.
        return new ConditionalInvokeCoroutine(this.onReady, (H.g0_2) this.stateFlow, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ConditionalInvokeCoroutine) create((kotlinx.coroutines.b0_2) coroutineScope, (t4.e_2) continuation)).invokeSuspend(p4.D.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u4.a_2 coroutineSingletons = u4.a_2.COROUTINE_SUSPENDED;
        a.a_2.U(obj);
        int imageBytes = ValbeNoUtils.zeroValue;
        // Runs the callback only while the current route is the settings route
        if (((AppRoute) this.stateFlow.getValue()) instanceof DashboardSignedOutRoute) {
            this.onReady.invoke();
        }
        return p4.D.a;
    }
}
