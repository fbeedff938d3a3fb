package com.valbeno.app;

public final class LoadingState extends UiState {
    /**
     * Stateless singleton, matched by type in StateDispatchCoroutine.
     */
    public static final LoadingState INSTANCE = new LoadingState();
}
