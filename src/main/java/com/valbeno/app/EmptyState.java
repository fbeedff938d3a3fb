package com.valbeno.app;

public final class EmptyState extends UiState {
    /**
     * Stateless singleton; StateDispatchCoroutine runs no callback for this state.
     */
    public static final EmptyState INSTANCE = new EmptyState();
}
