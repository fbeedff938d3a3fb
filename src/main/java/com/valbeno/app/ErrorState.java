package com.valbeno.app;

public final class ErrorState extends UiState {
    /**
     * Stateless singleton; StateDispatchCoroutine runs errorAction when it sees this state.
     */
    public static final ErrorState INSTANCE = new ErrorState();
}
