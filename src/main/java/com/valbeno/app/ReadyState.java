package com.valbeno.app;

public final class ReadyState extends UiState {
    /**
     * Stateless singleton, matched by type in StateDispatchCoroutine.
     */
    public static final ReadyState INSTANCE = new ReadyState();
}
