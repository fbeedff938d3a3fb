package ads;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.util.CommonUtils;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Sets the first flag of the ads UI state to true and resets the counts. StopLoading passes false
 * there. Nothing here suspends, so invokeSuspend always returns Unit.
 */
public final class StartLoading extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsViewModel owner;

    public StartLoading(AdsViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StartLoading self = new StartLoading(this.owner, completion);
        return self;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // Each invoke runs a fresh instance, so nothing carries over between calls.
        StartLoading self = (StartLoading) create((CoroutineScope) value, (Continuation) value2);
        Unit unit = Unit.INSTANCE;

        return self.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.unwrapResultOrThrow(result);

        MutableStateFlow stateFlow;
        Object value;
        AdsUiState currentState;
        // Compare-and-set loop. If another writer changes the state after getValue, the copy is
        // rebuilt from the newer value and retried, so that writer's update is kept.
        do {
            MutableStateFlow mutableState = this.owner.mutableState;
            stateFlow = mutableState;
            Object currentValue = stateFlow.getValue();
            currentState = (AdsUiState) currentValue;

            currentState = AdsUiState.copy(
                    currentState,
                    0,
                    true,
                    false,
                    0,
                    0,
                    null,
                    null,
                    253);

            value = currentValue;
        } while (!stateFlow.compareAndSet(value, currentState));

        return Unit.INSTANCE;
    }
}
